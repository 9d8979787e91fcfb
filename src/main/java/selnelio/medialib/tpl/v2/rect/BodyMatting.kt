/*
 * Runs body and head matting for media items in the editor. requestMatting collects items that can
 * be matted, either from the current layer or from every page. It drops video items when the
 * config does not support video segmentation, then builds a MattingDialog and posts a
 * ShowMattingTask to the pager. effectListener receives the EffectHandler callbacks: onConfirm may
 * stop at the face alert, onFiltered updates the dialog, and onPrepared writes results back into
 * items on a worker thread before updating the UI. pendingRunnable keeps the last request so the
 * retry button can run it again. editor, loading and segmentCallback are lateinit and must be set
 * before any request runs.
 */
package selnelio.medialib.tpl.v2.rect

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.DialogBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.widget.CommonAlertDialog
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.common.matting.MattingDialog
import selnelio.medialib.tpl.v2.effect.EffectHandler
import selnelio.medialib.tpl.v2.source.Effect
import media.template.editor.core.EditorProject
import media.template.editor.core.LayerHolder
import media.template.editor.core.matting.LoadingHelper
import media.template.editor.core.matting.MattingCallback
import media.template.editor.core.matting.ShowMattingTask
import media.template.editor.core.callback.ResultCallback
import media.template.editor.core.item.MediaItem
import media.template.widget.dialog.AlphaSetter
import app.framework.core.ui.dialog.listener.ConfirmDialogListener
import com.prilanor.android.utils.TaskExecutor
import app.framework.core.storage.matte.MatteDatabase
import java.util.ArrayList
import java.util.Collections
import java.util.Objects

/**
 * 人体抠头
 */
class BodyMatting : MediaPagerStaticBase() {

    /**
     * Supplies the timeline pages, currentPage and selectedLayer read by currentLayer,
     * requestMatting and the face alert's cancel path.
     */
    lateinit var editor: EditorProject

    /**
     * Hidden when onPrepared finishes and by PerformMattingTask each time it applies a cached
     * head.
     */
    lateinit var loading: LoadingHelper

    /**
     * Called with the chosen layer and (false, false) when the user picks "更换" on the face alert.
     */
    lateinit var segmentCallback: (LayerHolder, Boolean, Boolean) -> Unit

    /**
     * 提示框
     */
    lateinit var faceAlertDialog: CommonAlertDialog

    /**
     * 抠像dialog
     */
    @JvmField
    var mattingDialog: MattingDialog? = null

    /**
     * 接口服务
     */
    @AutoWired
    @Transient
    @JvmField
    var accountAPI =
        Componentization.c(AccountAPI::class.java) as AccountAPI

    @AutoWired
    @Transient
    @JvmField
    var configAPI =
        Componentization.c(ConfigAPI::class.java) as ConfigAPI

    @AutoWired
    @Transient
    @JvmField
    var albumAPI =
        Componentization.c(AlbumAPI::class.java) as AlbumAPI

    /**
     * Lazy, so albumAPI.matteDB is read only on the first access through matteDb and then reused.
     */
    val matteDbLazy = lazy {
        albumAPI.matteDB
    }

    internal val matteDb: MatteDatabase
        get() = matteDbLazy.value

    // -------------------------------------------------------------------------------------
    @JvmField
    var effectHandler: EffectHandler? = null

    /**
     * Set by PerformMattingTask before applyEffects runs; onFiltered's action callback reads it
     * later, so it must already be assigned when that callback fires.
     */
    lateinit var effectRequest: EffectHandler.EffectRequest

    /**
     * Receives EffectHandler callbacks. The order used here is onConfirm to choose whether to
     * continue, onFiltered to set the dialog state, and onPrepared for the outcome.
     */
    val effectListener = object : EffectHandler.EffectListener {
        override fun onFiltered(result: EffectHandler.FilterResult) {
            hideLoading()

            // all() is true for an empty validItems list, so an empty result takes this branch
            // too.
            val noHeadTasks = result.validItems.all {
                !it.matte.needsFace()
            }

            // 没有特效任务
            if (noHeadTasks) {
                // No item needs a face, so the dialog gets (false, false) and no action callback.
                mattingDialog?.updateState(false, false, null)
                return
            }

            // Reached only when at least one item needs a face; checks whether every item is an
            // image.
            val noVideoTasks = result.validItems.all {
                !it.matte.isVideo()
            }

            // 没有视频任务
            if (noVideoTasks) {
                mattingDialog?.updateState(
                    true,
                    true,
                    object : MattingDialog.ActionCallback {
                        override fun onAction(action: MattingDialog.Action) {
                            // The user's action is held until effectRequest reports its string
                            // list ready, and then both are passed to requestSegmentTop.
                            effectRequest.whenReady(object : ValueCallback<ArrayList<String>> {
                                override fun onComplete(result: ArrayList<String>) {
                                    mattingDialog?.requestSegmentTop(result, action)
                                }
                            })
                        }
                    }
                )
                return
            }

            // Mixed image and video items only log here and leave the dialog state unchanged.
            logcat.d("产品说处理批量特效任务时，应全部都是图片，这里出现了既存在图片又存在视频的情况？？？")
        }

        override fun onPrepared(
            success: Map<String, EffectHandler.EffectItem>,
            error: EffectHandler.EffectError?
        ) {
            if (error == null) {
                // Matte updates run on the TaskExecutor; UI work is posted back with postUI once
                // every item is updated.
                TaskExecutor.execute(object : Runnable {
                    override fun run() {
                        for (entry in success.entries) {
                            val target = entry.value.item
                            // Only the first entry of each item's results is read.
                            val result = entry.value.results[0]

                            // Uses appliedPath, and falls back to path when appliedPath is null or
                            // empty.
                            target.setMatte(
                                if (TextUtils.isEmpty(result.appliedPath)) result.path else result.appliedPath,
                                target.matte.mode, true
                            )
                        }

                        postUI(object : Runnable {
                            override fun run() {
                                loading.hide()

                                mattingDialog?.tryDismiss {
                                    showToast("抠像成功")
                                }
                            }
                        })
                    }
                })
                // Posted as soon as the background work is queued, not after it completes.
                postEvent("videoEdit_cutout_firstSuccess")
            } else {
                // An error with no message gets a plain failure toast. Otherwise a non-cancelable
                // alert shows the message and offers a retry.
                if (TextUtils.isEmpty(error.message)) {
                    mattingDialog?.cancelWhenIdle {
                        showToast("抠像失败")
                    }
                } else {
                    mattingDialog?.cancelWhenIdle {
                        object : ConfirmDialogListener() {
                            override fun onConfirm(base: DialogBase) {
                                base.dismiss()
                                // Retry runs the last requestMatting body again, which rebuilds
                                // the item list and the dialog.
                                pendingRunnable?.run()
                            }

                            override fun onCancel(base: DialogBase) {
                                super.onCancel(base)
                                // Cancel clears the stored request, so a later retry has nothing
                                // to run.
                                pendingRunnable = null
                            }
                        }.let {
                            CommonAlertDialog.A(
                                component,
                                error.message,
                                "重试", "取消"
                            ).setCallback(
                                it
                            ).setClickOutsideHide(false)
                                .setCancelable(false)
                                .show()
                        }
                    }
                }
            }
        }

        override fun onConfirm(result: EffectHandler.FilterResult, callback: EffectHandler.ResultTag) {
            // The face alert appears only when a failure entry has value 2 and exactly one item
            // was submitted. With several items, or with no such entry, the callback fires at
            // once.
            result.failures.any {
                it.value == 2
            }.also {
                if (it) {
                    if (result.items.size == 1) {
                        // The shared faceAlertDialog gets a new callback on each call, replacing
                        // the previous one.
                        faceAlertDialog.setCallback(object : ConfirmDialogListener() {
                            override fun onConfirm(base: DialogBase) {
                                base.dismiss()
                                (callback as ResultCallback).fire()
                            }

                            override fun onCancel(base: DialogBase) {
                                super.onCancel(base)
                                // "更换" takes the first item whose failure value is 2 and passes
                                // its first layer holder to segmentCallback instead of continuing.
                                val item = result.failures.find {
                                    it.value == 2
                                }?.key
                                item?.let { mediaItem ->
                                    val targetLayer = editor.timeline.index.holders[mediaItem][0]
                                    segmentCallback.invoke(targetLayer, false, false)
                                }
                            }
                        }).show()
                    } else {
                        (callback as ResultCallback).fire()
                    }
                } else {
                    (callback as ResultCallback).fire()
                }
            }
        }
    }

    @JvmField
    var pendingRunnable: Runnable? = null

    // -------------------------------------------------------------------------------------
    fun requestMatting(multi: Boolean, allPages: Boolean): Cancelable {
        // Returns outerFlow right away. The body is stored in pendingRunnable and run
        // synchronously at the end, and each run composes a fresh inner flow into outerFlow.
        return Cancelable.Flow().also { outerFlow ->
            pendingRunnable = Runnable {
                val flow = Cancelable.Flow().apply {
                    postEvent("videoEdit_cutout_click")
                }

                val mattings = ArrayList<MediaItem>()

                // multi with allPages takes every item on every page that canMatte and needs a
                // face, a matte or a refresh. multi alone takes only the current layer and seeds
                // an effect. Otherwise it takes the current layer only.
                if (multi) {
                    if (allPages) {
                        val tempList = ArrayList<MediaItem>()
                        editor.timeline.pages.forEach {
                            it.layers.forEach { layer ->
                                val item = layer.item

                                if (item?.canMatte() == true) {
                                    val shouldFaceRefresh = item.needsFace()
                                    val shouldMatteRefresh = item.needsMatte()
                                    val shouldRefresh = item.needsRefresh()

                                    if (shouldFaceRefresh || shouldMatteRefresh || shouldRefresh) {
                                        tempList.add(item)
                                    }
                                }
                            }
                        }
                        mattings.addAll(tempList)
                    } else {
                        val layer = currentLayer()
                        if (layer != null) {
                            val mediaItem = layer.item

                            if (mediaItem != null && mediaItem.canMatte()) {
                                mattings.add(mediaItem)
                            }
                        }

                        if (mattings.isNotEmpty()) {
                            val targetItem = mattings[0]
                            targetItem.state.run {
                                // Adds the effect only when the item has none yet, using the first
                                // source path or "" when there are no sources. The same Effect
                                // object goes into both appliedEffects and pendingEffects.
                                if (effects().isEmpty()) {
                                    val paths = Collections.unmodifiableList(sourcePaths)
                                    val path = if (paths.isEmpty()) "" else paths[0]
                                    // 尚无特效时，新建抠像特效并记录原始图路径
                                    val effect = Effect("segment", path, "")
                                    appliedEffects.add(effect)
                                    pendingEffects.add(effect)
                                }
                            }
                        }
                    }
                } else {
                    val layer = currentLayer()
                    if (layer != null) {
                        val mediaItem = layer.item
                        if (mediaItem != null && mediaItem.canMatte()) {
                            mattings.add(mediaItem)
                        }
                    }
                }

                if (mattings.isNotEmpty()) {
                    // Without video segmentation support, every item whose meta is video is
                    // removed before the dialog is built.
                    if (!configAPI.config.isSupportSegmentVideoTopic()) {
                        val tempList = ArrayList<MediaItem>()
                        val iterator = mattings.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (item.meta().isVideo()) {
                                tempList.add(item)
                            }
                        }
                        if (tempList.isNotEmpty()) {
                            mattings.removeAll(tempList)
                        }
                        // Every item was a video, so the request ends with a toast and no dialog;
                        // the inner flow is still composed.
                        if (mattings.isEmpty()) {
                            // 没有可抠图的素材了
                            showToast("暂不支持视频抠像")
                            outerFlow.compose(flow)
                            return@Runnable
                        }
                    }

                    val hasFaceTask = mattings.any {
                        it.state.needsFace()
                    }

                    val hasMatteTask = mattings.any {
                        it.state.needsMatte()
                    }

                    // FACE takes priority. For example, one item needing a face and another
                    // needing a matte gives FACE. The fallback when neither is needed is also
                    // MATTE.
                    val dialogType = when {
                        hasFaceTask -> {
                            MattingDialog.EffectType.FACE
                        }

                        hasMatteTask -> {
                            MattingDialog.EffectType.MATTE
                        }

                        else -> {
                            MattingDialog.EffectType.MATTE
                        }
                    }

                    // The previous dialog is dismissed before the field is replaced.
                    mattingDialog?.dismiss()

                    mattingDialog = MattingDialog(this, dialogType)
                        .apply {
                            // The cover comes from the first collected item only.
                            prepareCover((mattings[0].path()))

                            // Starts the dialog at alpha 0f through AlphaSetter.
                            post(AlphaSetter(this, .0f))
                            setCommonListener(MattingCallback(this@BodyMatting, mattings, flow))
                        }

                    // ShowMattingTask is posted through pager.postVisible with the same flow and
                    // items.
                    pager.postVisible(ShowMattingTask(this, flow, mattings))
                } else {
                    // 没有可抠图的素材了
                    showToast("请先添加照片")
                }

                // Reached both after a dialog is shown and after the "请先添加照片" toast for an empty
                // list.
                outerFlow.compose(flow)
            }
            pendingRunnable?.run()
        }
    }

    /**
     * Returns selectedLayer when it passes isMattable and belongs to the current page. Otherwise
     * it scans that page's layers from the last index down and returns the first mattable one, or
     * null when none qualifies.
     */
    fun currentLayer(): LayerHolder? {
        editor.run {
            val page = timeline.pages[currentPage]

            val isExist = kotlin.run {
                if (isMattable(selectedLayer)) {
                    for (index in page.layers.lastIndex downTo 0) {
                        if (page.layers.contains(selectedLayer))
                            return@run true
                    }
                }
                return@run false
            }

            return if (isExist) {
                selectedLayer
            } else {
                if (page.layers != null) {
                    for (layer in page.layers.lastIndex downTo 0) {
                        if (isMattable(page.layers[layer])) {
                            return page.layers[layer]
                        }
                    }
                }
                null
            }
        }
    }

    /**
     * True only when the layer's item is matted, has a matte, and that matte's originalPath
     * differs from its currentPath. A null layer, null item or null matte gives false. The inner
     * return leaves isMattable directly.
     */
    fun isMattable(it: LayerHolder?): Boolean {
        return it?.run {
            item?.run {
                if (isMatted()) {
                    val itemMatte = matte
                    if (itemMatte != null) {
                        val sameHead = Objects.equals(
                            itemMatte.originalPath, itemMatte.currentPath
                        )
                        return !sameHead
                    }
                }
            }
            return false
        } ?: false
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        super.onSetup(savedInstanceState)

        // Built once here and reused by onConfirm, so onSetup must run before any effect callback.
        faceAlertDialog = CommonAlertDialog
            .A(this,"未检测到人脸，是否继续", "继续", "更换")
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0x0
    }
}
