/*
 * Asks for storage write permission; once it is granted, it opens the template publish screen.
 * That screen receives the packager, the output cover and video paths, and a completion callback.
 * The callback exports the video file, saves the draft and finishes the activity. The next button
 * is disabled as soon as the request is made.
 */
package com.selvinor.module.editing

import com.prilanor.android.data.KeyValuePair
import com.selvinor.module.editing.template.data.v1.converter.EditTplConverter
import com.selvinor.module.editing.template.export.TemplatePublishActivity
import app.media.forward.MediaNavigator
import app.util.AppUtils
import com.prilanor.android.app.LocalPermissionManager
import draft.restore.SaveDraftTask

class NextPressedAction(
    private val fragment: EditFragmentV2,
    private val packager: EditTplConverter.Packager
) : () -> Unit {
    override fun invoke() = with(fragment) {
        AppUtils.checkPermissions(this, Runnable {
            run {
                // The open params travel to the activity under the key "param".
                dispatchActivityWithArgs<java.io.Serializable>(
                    TemplatePublishActivity::class.java,
                    null,
                    KeyValuePair(
                        "param", TemplatePublishActivity.OpenParams(
                            // 工程信息
                            packager,
                            // 封面
                            output.editVideoInfo.coverPath,
                            // 视频
                            output.editVideoInfo.filepath
                        ) {
                            // These steps run only when the publish screen calls back, in this
                            // order: export, then save the draft, then finish.
                            MediaNavigator.exportFile(this, output.editVideoInfo.filepath)
                            //保存草稿
                            SaveDraftTask(coordinator, currentDraft, null).run()
                            theActivity.performFinish()
                        }
                    )
                )
            }
        }, LocalPermissionManager.Permission.StorageWrite)

        // Runs right after checkPermissions returns, whatever the permission outcome, so the
        // button stays disabled either way.
        btnActionBarNext.isEnabled = false
    }
}
