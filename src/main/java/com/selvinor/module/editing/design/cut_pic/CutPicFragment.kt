/*
 * Runs body matting on a track's source media and reports the outcome to a TrackListener.
 * bindTrack must come first, because startMatting and onBackPressed read the lateinit track, and
 * onSetupView must have built the BodyMatter that image matting needs. Images go to BodyMatter.
 * Videos go to an EffectClient task whose output is handed to MatteFileLookup on a thread pool.
 * MattingCallback receives the results: it stores the matte file, sets the track's useMatte,
 * dismisses the dialog, and handles stage and failure codes, including a retry prompt.
 */
package com.selvinor.module.editing.design.cut_pic

import android.content.Context
import android.os.Bundle
import android.view.View
import app.media.MediaUtils
import app.cache.MediaFileManager
import app.media.api.MatteStore
import app.player.task.ThreadPools
import app.dialog.BaseDialog
import app.dialog.DialogCallback
import app.base.dialog.action.DialogDismissPolicy
import app.album.matte.segment.BodyMatter
import app.album.matte.segment.MatteStageListener
import editing.ui.cutpic.CutPicMatteApplier
import editing.ui.cutpic.CutPicToggleUpdater
import editing.ui.cutpic.MatteFileLookup
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Cancelable
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.common.matting.MattingDialog
import selnelio.medialib.http.EffectClient
import app.util.AppUtils

class CutPicFragment(
    private val component: ViewComponent,
    @JvmField val listener: TrackListener
) : MediaPagerStaticBase() {
    override fun bindLayout(): Int {
        return R.layout.media_frag_cut_pic
    }

    /**
     * Reading this before bindTrack throws UninitializedPropertyAccessException.
     */
    lateinit var track: ChildTrackEntity

    /**
     * It is handed to BodyMatter in onSetupView and is also called directly by the video error
     * path.
     */
    @JvmField val mattingCallback = MattingCallback()
    private val effectClient: EffectClient by lazy {
        EffectClient(getComponent())
    }

    @AutoWired
    @Transient
    var albumApi: AlbumAPI = AlbumService
    val matteDB: MatteStore by lazy {
        albumApi.getMatteDB()
    }

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    fun bindTrack(track: ChildTrackEntity) {
        this.track = track
        // This keeps the flag as it was at bind time; onBackPressed sends it alongside the track's
        // current flag.
        useMatte = track.useMatte
        // If the view is not created yet, the safe call means no applier is posted.
        view?.post(CutPicMatteApplier(this@CutPicFragment, track))
    }

    @JvmField var useMatte = false
    var matter: BodyMatter? = null

    fun startMatting() {
        // The !! throws if the bound track has no material.
        val inPath = track.material!!.oriPath()

        // A new flow is made for each run; the dialog listener cancels it, and the video task is
        // composed into it.
        val cancelable = Cancelable.Flow()
        mattingDialog = MattingDialog(component)
        mattingDialog!!.prepareCover(inPath)
        mattingDialog!!.setCommonListener(MattingDialogListener(cancelable, this@CutPicFragment))

        val isVideoFile = MediaUtils.isVideo(inPath)
        if (!isVideoFile) {
            // If onSetupView has not created matter yet, the safe call skips image matting
            // entirely; the last argument is 1 for VIP accounts and 0 otherwise.
            matter?.matteImage(
                inPath,
                "",
                "",
                if (accountApi.isVip) 1 else 0
            )
        } else {
            if (MediaUtils.isVideo(inPath)) {
                // Video mode is "high" for VIP users and "low" otherwise, and the fps comes from
                // the file's metadata.
                val mode = if (accountApi.user.isUserVip) "high" else "low"
                val data = AppUtils.getMetaData(inPath)
                val option = EffectClient.EffectTaskData("intime", mode, data.fps, MediaFile(inPath))
                cancelable.compose(effectClient.processEffect(option, object : EffectClient.EffectCallback {
                    override fun onSuccess(output: String) {
                        // Looking up the result file runs on ThreadPools rather than on the
                        // callback's thread.
                        ThreadPools.execute(MatteFileLookup(this@CutPicFragment, inPath, output))
                    }

                    override fun onError(error: String?) {
                        // Any processing error is reported as progress 100, which notifyProgress
                        // handles as a full queue and answers with a retry prompt.
                        mattingCallback.notifyProgress(100)
                    }
                }))
            }
        }
    }

    fun refreshUi(useMatte: Boolean) {
        view?.post(CutPicToggleUpdater(this, useMatte))
    }

    override fun onBackPressed(up: Boolean): Boolean {
        // This sends the layer handle, the flag captured in bindTrack, and the track's current
        // flag, so the listener can tell whether matting changed it.
        listener.onExit(track.layerHandle, useMatte, track.useMatte)
        return true
    }

    private var mattingDialog: MattingDialog? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        refreshUi(false)

        matter = BodyMatter(
            this,
            handler,
            MediaFileManager.get("cutBody"),
            MediaFileManager.get("temp"),
            mattingCallback
        )
    }

    /**
     * Both callbacks drop the fragment's dialog reference; onOpened also cancels the run's flow
     * and switches the toggle UI off.
     */
    class MattingDialogListener(private val flow: Cancelable.Flow, private val fragment: CutPicFragment) : DialogCallback<BaseDialog>() {

        override fun onOpened(dialog: BaseDialog) {
            flow.cancel()
            fragment.refreshUi(false)
            fragment.mattingDialog = null
        }

        override fun onClosed(dialog: BaseDialog) {
            fragment.mattingDialog = null
        }
    }

    inner class MattingCallback : MatteStageListener {
        override fun notifyResult(resultPath: String) {
            // The result path is resolved through matteDB before being stored on the material.
            track.material!!.matteFile = matteDB.getMatte(resultPath)
            mattingDialog?.dismiss()
            track.useMatte = true
            listener.onTrackChanged(track)
            // The toast text depends on whether the source is a video or an image.
            showToast(getString(if  (MediaUtils.isVideo(track.material!!.oriPath())) R.string.clip_matte_body_done else R.string.clip_matte_image_done))
        }

        override fun notifyStage(stage: Int) {
            mattingDialog?.dismiss()
            // Stage 1 and stage 2 each show a specific tip; any other stage only dismisses the
            // dialog and resets the UI.
            when (stage) {
                1 -> showToast(getString(R.string.clip_matte_tips_invalid_image))
                2 -> showToast(getString(R.string.clip_matte_tips_image_too_tiny))
            }
            refreshUi(false)
        }

        override fun notifyProgress(progress: Int) {
            mattingDialog?.dismiss()
            refreshUi(false)

            // Any code other than 100 is shown as a failure toast with the code appended, e.g.
            // "... -- 42".
            if (progress != 100) {
                showToast(getString(R.string.clip_matte_fail) + " -- " + progress)
                return
            }
            //100：队列已满，提示重试
            val dialog = CommonAlertDialog.createTitled(this@CutPicFragment, getString(R.string.clip_matte_tips_queue_full), getString(R.string.clip_matte_tips_try_again), getString(R.string.cancel))
            dialog.listener = object : DialogDismissPolicy() {
                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()
                    // Confirming restarts the whole run, with a fresh flow and a fresh dialog.
                    startMatting()
                }
            }
            dialog.show()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    interface TrackListener {
        fun onTrackChanged(track: ChildTrackEntity)

        fun onExit(selectedLayerId: Long, useMatte: Boolean, oriMatte: Boolean)
    }
}
