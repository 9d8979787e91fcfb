/*
 * Runs body matting over the editor's playable items. startMatting collects the pending renderers,
 * stores a MattingFlowTask as the retryable pending action and posts a runner to the UI thread.
 * The TaskDispatcher object handles each batch in three steps: execute may ask the user before
 * verifying, start opens the matting dialog, and onResult applies the outputs on a pool thread or
 * reports the error. The alert dialog built in onSetup, pendingAction and processedEffects are
 * shared across these steps, and destroy stops the worker's looper.
 */
package com.selvinor.module.tpl.v2.rect

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import app.player.task.ThreadPools
import app.tpl.param.LayerItem
import app.tpl.param.TplEditorPresenter
import app.media.effect.EffectHandler
import editor.matte.LayerRenderer
import tpl.rect.ui.MattingDialogCallback
import tpl.rect.ui.MattingEffectApplier
import tpl.rect.ui.MattingFlowTask
import tpl.rect.ui.PendingTaskRunner
import tpl.rect.ui.TplPagerController
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Cancelable
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.widget.CommonAlertDialog
import selnelio.medialib.tpl.v2.source.Effect
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.common.matting.MattingDialog
import selnelio.medialib.media.meta.ThemeInfo
import java.util.LinkedList

class BodyMatting : MediaPagerStaticBase() {

    lateinit var editState: TplEditorPresenter
    lateinit var theme: ThemeInfo
    lateinit var effectHandler: TplPagerController

    lateinit var viewComponent: ViewComponent
    /**
     * Called with no check for null when a failure reports level 103, so it must be set before
     * matting runs.
     */
    var onCancelled: (() -> Unit)? = null
    /**
     * Called with no check for null from the alert's cancel path, so it must be assigned before a
     * single-renderer batch can reach execute.
     */
    var onSelectResult: ((LayerItem, Boolean, Boolean) -> Unit)? = null
    var onCompleted: ((Boolean) -> Unit)? = null


    lateinit var alertDialog: CommonAlertDialog
    var mattingDialog: MattingDialog? = null
    var actionDispatcher: EffectHandler.PathCollector? = null

    @AutoWired
    @Transient
    var albumApi: AlbumAPI? = AlbumService

    @AutoWired
    @Transient
    var configApi: ConfigAPI? = ConfigService

    @AutoWired
    @Transient
    var accountApi: AccountAPI? = AccountService

    var matteWorker: EffectHandler? = null
    /**
     * Holds the flow task from startMatting so the retry button in onResult can run the same flow
     * again. Cancelling that dialog clears it, so a later retry does nothing.
     */
    var pendingAction: Runnable? = null
    var silent: Boolean = false
    /**
     * Built on first access from albumApi with a non-null assertion, so albumApi must be wired
     * before this is read.
     */
    val matteDB by lazy {
        albumApi!!.getMatteDB()
    }

    override fun onSetup(saved: Bundle?) {
        super.onSetup(saved)
        // Created once per setup and reused by execute, which replaces its listener for each
        // batch. It cannot be cancelled or dismissed by an outside tap, so the user must press one
        // of its two buttons.
        alertDialog = CommonAlertDialog.createTitled(this, getAppString(R.string.tpl_edit_no_face_hint), getAppString(R.string.tpl_common_continue), getAppString(R.string.tpl_common_exchange))
        alertDialog.setCancelable(false).setClickOutsideHide(false)
    }

    fun isMattable(layer: LayerItem?): Boolean {
        // A null item or a null layerInfo also yields false, because null == true and null ==
        // false both evaluate false.
        return layer != null && layer.item?.hasBackground() == true && layer.item?.layerInfo?.isUnchanged() == false
    }

    /**
     * An insertion-ordered set, so an effect is stored once however often it is added.
     * MatteSourceUpdater removes these effects from each matted source.
     */
    val processedEffects = linkedSetOf<Effect>()

    override fun onPerformDestroy() {
        matteWorker?.let {
            // Pending messages are cleared before the looper quits, so no queued matting work runs
            // after the page is torn down.
            it.handler.removeCallbacksAndMessages(null)
            it.handler.looper.quit()
        }
        super.onPerformDestroy()
    }

    val onEffectHandlerCallback: EffectHandler.TaskDispatcher = object : EffectHandler.TaskDispatcher {
        override fun execute(batch: EffectHandler.TaskBatch, callback: EffectHandler.ProcessCallback) {

            // Pairs whose value is 2 are the sources to be matted
            val matteSources = LinkedList<LayerRenderer<*>>()
            for (renderer in batch.excluded) {
                if (renderer.value == 2) {
                    matteSources.add(renderer.key)
                }
            }

            // The confirmation appears only when a source is locked or has another effect and the
            // batch holds exactly one renderer. Multi-renderer batches and unaffected sources
            // verify at once.
            if (matteSources.any { it.source.isLocked() || it.source.hasOtherEffect() }) {
                if (batch.renderers.size == 1) {
                    alertDialog.listener = object : DialogDismissPolicy() {
                        override fun onCancel(dialog: BaseDialog) {
                            super.onCancel(dialog)
                            // On cancel, the first value-2 entry is looked up again, and the first
                            // frame layer bound to it is reported with both flags false.
                            val curr = if (batch.excluded.isEmpty()) {
                                null
                            } else batch.excluded.firstOrNull { it.value == 2 }?.key
                            if (curr != null) {
                                onSelectResult!!.invoke(editState.workspace.binder.frameLayers[curr]!![0], false, false)
                            }
                        }

                        override fun onConfirm(dialog: BaseDialog) {
                            dialog.dismiss()
                            callback.scheduleVerify()
                        }
                    }
                    alertDialog.show()
                } else callback.scheduleVerify()
            } else callback.scheduleVerify()
        }

        override fun start(batch: EffectHandler.TaskBatch) {
            hideLoading()
            // A batch with only videos opens the dialog with both flags true and routes its
            // actions to actionDispatcher. A mixed batch only logs and shows no dialog. A batch
            // with no video opens it with both flags false.
            if (batch.pendingSources().any { it.layerInfo.isVideo() }) {
                if (batch.pendingSources().none { it.layerInfo.isImage() }) {
                    mattingDialog?.showDialog(true, true, object : MattingDialog.ActionCallback {
                        override fun onAction(action: MattingDialog.Action) {
                            actionDispatcher!!.collectPaths(MattingDialogCallback(this@BodyMatting, action))
                        }
                    })
                } else logcat.error("产品说处理批量特效任务时，应全部都是图片，这里出现了既存在图片又存在视频的情况？？？")
            } else
                mattingDialog?.showDialog(false, false, null)
        }

        override fun onResult(output: Map<String, EffectHandler.EffectTask>, error: EffectHandler.TaskOption?) {
            if (error == null) {
                // Success applies the output map on a pool thread, off the UI thread.
                ThreadPools.execute2(MattingEffectApplier(output, this@BodyMatting))
                postEvent("videoEdit_cutout_firstSuccess")
            } else {
                // A null or empty error name falls back to the generic failure toast. Every error
                // branch waits for the dialog to go idle before it shows anything.
                if (TextUtils.isEmpty(error.name)) {
                    mattingDialog?.dismissWhenIdle { showToast(getAppString(R.string.tpl_common_effect_failure)) }
                } else mattingDialog?.dismissWhenIdle {
                    when (error.level) {
                        // Level 103 shows the message as a toast and cancels the flow. Any other
                        // level offers retry or cancel through pendingAction.
                        103 -> {
                            showToast(error.name)
                            onCancelled!!()
                        }
                        else -> {
                            val dialog = CommonAlertDialog.createTitled(component, error.name!!, getAppString(R.string.retry), getAppString(R.string.cancel))
                            dialog.listener = object : DialogDismissPolicy() {
                                override fun onCancel(dialog: BaseDialog) {
                                    super.onCancel(dialog)
                                    pendingAction = null
                                }

                                override fun onConfirm(dialog: BaseDialog) {
                                    dialog.dismiss()
                                    pendingAction?.run()
                                }
                            }
                            dialog.setClickOutsideHide(false)
                                .setCancelable(false)
                                .show()
                        }
                    }
                }
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    fun startMatting(
        keepSource: Boolean,
        keepOriginal: Boolean,
        silent: Boolean
    ): Cancelable {
        this.silent = silent
        val cancelable = Cancelable.Flow()
        // Renderers of the playable items whose matting result is not applied yet, each once.
        val pending = LinkedList<LayerRenderer<*>>()
        // A renderer is kept only if its source is not flagged, and only once. For example, items
        // backed by renderers A, A, B, with B flagged, leave pending as just [A].
        editState.getPlayableItems().forEach { item ->
            item.item?.let { if (!it.source.flagged && !pending.contains(it)) pending.add(it) }
        }
        // The same Cancelable.Flow is given to the task and returned, so the caller can cancel the
        // posted work.
        pendingAction = MattingFlowTask(cancelable, this, pending)
        component.postUI(PendingTaskRunner(this))
        return cancelable
    }

    fun findMatteTarget(): LayerItem? {
        val group = editState.workspace.layers[editState.focusIndex]
        var index = group.layers.size - 1
        var hasFocused = false

        // The focused item is chosen only when it is mattable and belongs to the focus group. The
        // loop's check does not depend on i.
        if (isMattable(editState.focusedItem)) {
            for (i in group.layers.indices.reversed()) {
                if (group.layers.contains(editState.focusedItem)) {
                    hasFocused = true
                    break
                }
            }
        }
        return if (hasFocused) {
            editState.focusedItem
        } else {
            // Otherwise the group is scanned from its last layer down, and the first mattable
            // layer is returned. For example, with layers [A, B, C] where only B is mattable, C
            // fails and B is returned. With none mattable, the result is null.
            for (i in group.layers.indices.reversed()) {
                if (isMattable(group.layers[index--]))
                    return group.layers[i]
            }
            null
        }
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0
    }
}
