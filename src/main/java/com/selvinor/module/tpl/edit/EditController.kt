/*
 * Connects a video-editing screen's timeline seek bar to an editor engine and keeps three sets of
 * edit items (subtitles, stickers and effects) in step with the engine. The constructor creates
 * the EditorEngine with an EditorCallback, then registers a SeekListener and a CanvasTouchCallback
 * on the seek bar. Work that needs the engine goes through runOrQueue: it runs at once if the
 * engine is ready; otherwise it waits in pendingTasks until onViewerReady drains the queue or
 * onViewerFailed drops it. Engine "added" callbacks find the pending entity by uuid, remove it
 * from the pending list, and store it in a map keyed by entity with the engine object as value.
 * They also add a block view that the seek bar draws, and most changes finish with
 * fragment.onEditChanged().
 */
package com.selvinor.module.tpl.edit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.font.manager.FontService
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.progressive.seek.SeekBarView
import com.prilanor.android.view.core.PanelView
import com.selvinor.module.tpl.edit.assist.EditSeekBar
import com.selvinor.module.tpl.edit.assist.EditTouchEventHandler
import com.selvinor.module.tpl.edit.assist.base.EditBlockMgrBase
import com.selvinor.module.tpl.edit.subtitle.SubtitleMgr
import selnelio.medialib.R
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.edit.EditModel
import selnelio.medialib.module.edit.bg.EditBgEntity
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.venus.helper.Size2i
import selnelio.venus.vision.VideoEditorEffects
import selnelio.venus.vision.VideoSticker
import selnelio.venus.vision.VideoStickerState
import app.dialog.PreferenceStore
import app.handler.KeyboardUtils
import app.log2.Logger
import app.seek.anim.SeekUpdateTask
import app.player.task.ThreadPools
import com.prilanor.android.utils.DensityUtils as DimenUtils
import app.tpl.edit.BgmLoadTask
import app.tpl.edit.DraftRestoreTask
import app.tpl.edit.EffectPanelShowTask
import app.tpl.edit.PlaybackResumeTask
import app.tpl.edit.SeekBarMarginUpdater
import app.tpl.edit.SubtitleAddTask
import app.tpl.edit.StickerTextRefresher
import app.tpl.edit.StickerTextUpdater
import app.tpl.edit.ZoomAnimListener
import app.tpl.edit.effect.EffectBlockController
import app.tpl.edit.effect.EffectBlockStore
import tpl.edit.engine.EditorEngine
import tpl.edit.engine.PreviewSurfaceTask
import tpl.edit.engine.SeekHandle
import app.tpl.edit.sticker.StickerBlockStore
import app.tpl.edit.sticker.StickerBlockView
import subtitle.overlay.SubtitleOverlay
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Owns the engine and the per-type managers; the fragment, model and seek bar are supplied by the
 * caller and shared with every task this class creates.
 */
class EditController(
    @JvmField
    val fragment: EditFragment,
    @JvmField
    val model: EditModel,
    @JvmField
    val seekBar: EditSeekBar
) {

    init {
        Logger(EditController::class.java.simpleName, null)
    }

    /**
     * Turns a drag on a block's slider into new in and out points for the engine sticker that is
     * currently selected; left is the block's start fraction and right is its width fraction, both
     * relative to player.duration.
     */
    inner class TimeRangeListener : SeekHandle.SeekListener {
        override fun onSeekChanged(tag: String, delta: Int, duration: Int, left: Float, right: Float) {
            // An empty tag or a zero duration does nothing; the tag prefix alone decides whether
            // the sticker manager's or the subtitle manager's current sticker is edited.
            if (tag.isNotEmpty() && duration != 0) {
                seekBar.invalidate()
                if (player.isReady) {
                    player.editor.pause()
                }

                var videoSticker: VideoSticker? = null
                if (tag.startsWith("STICKER_")) {
                    videoSticker = mStickerMgr.selectedVideoSticker
                } else if (tag.startsWith("SUBTITLE_")) {
                    videoSticker = mSubtitleMgr.currentSticker
                }

                videoSticker?.let {
                    // Starts within 60 of zero snap to 0 and ends within 60 of the duration snap
                    // to the duration; e.g. duration 10000, left 0.005, right 0.5 gives start 50,
                    // which snaps to 0, and end 5050.
                    var startTime = player.duration * left
                    var endTime = (left + right) * player.duration
                    if (startTime <= 60f) {
                        startTime = 0f
                    }
                    if (endTime > player.duration - 60) {
                        endTime = player.duration.toFloat()
                    }

                    val newStartTime = startTime.toLong()
                    val newEndTime = endTime.toLong()
                    // Compares the truncated values with the current range so that a drag
                    // producing no change does not call update() again.
                    if (newStartTime != it.timeRange.inPoint || newEndTime != it.timeRange.outPoint) {
                        it.setTimeInPoint(startTime.toLong())
                        it.setTimeOutPoint(endTime.toLong())
                        it.update()
                    }
                }
            }
        }
    }

    /**
     * Holds subtitle entities and their SubtitleOverlay views; it draws and hit-tests them on the
     * seek bar.
     */
    @JvmField
    val subtitleBlockMgr = EditBlockMgrBase<SubtitleEntity, SubtitleOverlay>(seekBar)

    @get:JvmName("getSubtitleMgr")
    val mSubtitleMgr: SubtitleMgr by lazy { SubtitleMgr() }

    /**
     * Defaults to FontService; used only by createTypeface to resolve font names.
     */
    @JvmField
    @AutoWired
    @Transient
    var fontApi: FontAPI = FontService

    /**
     * Counterpart of subtitleBlockMgr for stickers, pairing each StickerInfo with a
     * StickerBlockView.
     */
    @JvmField
    val stickerBlockMgr = EditBlockMgrBase<StickerInfo, StickerBlockView>(seekBar)

    @get:JvmName("getStickerMgr")
    val mStickerMgr: StickerBlockStore by lazy { StickerBlockStore() }

    /**
     * A single listener instance is passed to every sticker and subtitle block view, so all
     * sliders feed the same TimeRangeListener.
     */
    private val mBlockSliderCallBack by lazy { TimeRangeListener() }

    /**
     * Holds the effect block views that CanvasTouchCallback draws and that updateTimeline resizes.
     */
    val effectTimeline = EffectBlockController(fragment.theActivity, seekBar)

    @get:JvmName("getEffectMgr")
    val mEffectMgr by lazy { EffectBlockStore() }

    /**
     * Assigned in the second init block, after player exists, because the handler is built from
     * the engine.
     */
    val touchHandler: EditTouchEventHandler

    /**
     * When true, onViewerReady schedules a PlaybackResumeTask 100 ms after the queued tasks have
     * run.
     */
    @JvmField
    var autoRefresh = true

    @JvmField
    var bgEntity: EditBgEntity? = null

    val mainFragment: EditFragment
        inline get() = fragment

    /**
     * Milliseconds per frame; it starts at 33 (30 fps), and init replaces it with 1000 / fps using
     * integer division, e.g. 24 fps gives 41. onPlayProgress uses it to spread seek-bar scrolling.
     */
    var frameInterval: Int = 1000 / 30

    val outputSize: Size2i
        inline get() = player.editor.outPutSize

    /**
     * Assigned in the second init block; property initialisers and init blocks run in declaration
     * order, so callbacks that read player are only invoked after construction.
     */
    @JvmField
    val player: EditorEngine

    /**
     * Engine work waiting for readiness; tasks are polled in FIFO order, so they run in the order
     * they were queued.
     */
    val pendingTasks = ConcurrentLinkedQueue<Runnable>()

    /**
     * Runs the task synchronously on the caller's thread when the engine is ready; otherwise the
     * task is deferred to onViewerReady, or discarded if the viewer fails.
     */
    fun runOrQueue(task: Runnable) {
        if (player.isReady) {
            task.run()
        } else {
            pendingTasks.add(task)
        }
    }

    /**
     * Panel item attached to the seek bar. It draws the blocks of whichever edit page is showing
     * plus the playhead marker, and routes touches to the block managers.
     */
    inner class CanvasTouchCallback : PanelView.PanelItem {

        /**
         * 3 dp converted to pixels; draw() halves it again to get the marker's half-width.
         */
        val strokeHalf = DimenUtils.dp2px(fragment.requireContext(), 3f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var rect = RectF()

        override fun draw(canvas: Canvas) {
            // Only the page currently shown draws its blocks; any other page shows just the
            // marker.
            when (fragment.currentPage) {
                fragment.subtitleFragment -> {
                    subtitleBlockMgr.draw(canvas)
                }

                fragment.stickerFragment -> {
                    stickerBlockMgr.draw(canvas)
                }

                fragment.effectFragment -> {
                    effectTimeline.apply {
                        effectViews.forEach {
                            // Each effect view receives the seek bar's current scroll offset
                            // before drawing, so the blocks move with the timeline.
                            it.offset = this.seekBar.offset.toFloat()
                            it.draw(canvas)
                        }
                    }
                }
            }

            // The marker is centred on seekBar.origin and spans the bar's full height, with its
            // corner radius equal to its half-width; e.g. if dp2px gives 6, the local value is 3
            // and the bar runs from origin-3 to origin+3.
            val strokeHalf = strokeHalf / 2
            paint.color = Color.WHITE
            rect.set(
                (seekBar.origin - strokeHalf).toFloat(), 0f,
                (seekBar.origin + strokeHalf).toFloat(), seekBar.measuredHeight.toFloat()
            )
            canvas.drawRoundRect(
                rect, strokeHalf.toFloat(), strokeHalf.toFloat(),
                paint
            )
        }

        override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {}

        /**
         * Returns true only when the subtitle or sticker manager of the visible page consumes the
         * event; the effect page and any other page return false.
         */
        fun dispatchTouch(event: MotionEvent): Boolean {
            return when (fragment.currentPage) {
                fragment.subtitleFragment -> subtitleBlockMgr.handleTouch(event)
                fragment.stickerFragment -> stickerBlockMgr.handleTouch(event)
                else -> false
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val action = event.actionMasked
            when (action) {
                // The down event decides who owns the gesture: if a block accepts it, the seek bar
                // is disabled so it does not scroll, and the following moves go only to the
                // blocks.
                MotionEvent.ACTION_DOWN -> {
                    if (player.isReady) {
                        player.editor.pause()
                    }
                    if (dispatchTouch(event)) {
                        seekBar.enabled = false
                    } else {
                        seekBar.enabled = true
                    }
                }

                // While the seek bar is enabled, moves are not sent to the blocks, so a gesture
                // that began off any block only scrolls the timeline.
                MotionEvent.ACTION_MOVE -> {
                    if (!seekBar.enabled) {
                        dispatchTouch(event)
                    }
                }

                else -> dispatchTouch(event)
            }
            // Every event is reported as consumed, including up and cancel, which always reach the
            // block managers so they can finish their gesture.
            return true
        }
    }
    /**
     * Any change in seek state redraws the bar; once the engine is ready it also pauses playback
     * and seeks to newPosition, passed as a rate.
     */
    inner class SeekListener : SeekBarView.SeekListener {
        override fun onSeekStateChanged(state: Int, newPosition: Float) {
            seekBar.invalidate()
            if (player.isReady) {
                mainFragment.onSeekStart()
                player.editor.pause()
                player.seekTo(rate = newPosition)
            }
        }
    }

    inner class EditorCallback : EditorEngine.EditorListener {
        /**
         * Tasks queued through runOrQueue are dropped here and will never run.
         */
        override fun onViewerFailed() {
            pendingTasks.clear()
        }

        /**
         * Looks up the pending effect by uuid and removes it from effectList whatever the outcome.
         * A draft that succeeds is restored only while the fragment is visible; otherwise its
         * engine effect is deleted. A new effect that succeeds is kept only while visible and
         * while hasPendingEffect is true. A failure zeroes the effect's times and shows a toast.
         */
        override fun onEffectAdded(
            success: Boolean,
            entityId: String,
            venusEffect: VideoEditorEffects?
        ) {
            val effectEntity = if (TextUtils.isEmpty(entityId)) null
            else mEffectMgr.effectList.firstOrNull { it.uuid == entityId }
            if (effectEntity == null) {
                return
            }
            mEffectMgr.effectList.remove(effectEntity)
            if (effectEntity.isDraft) {
                if (success) {
                    if (!mainFragment.isVisibleToUser) {
                        player.editor.deleteEffect()
                    } else {
                        mEffectMgr.selectedEffect = effectEntity
                        effectTimeline.addEffect(effectEntity)
                        mEffectMgr.putEffect(effectEntity, venusEffect!!)

                        // Width 0 with the saved blockLeft and blockRight restores the clip bounds
                        // that updateTimeline stored when the effect was finished.
                        effectTimeline.findEffectView(effectEntity)?.resize(
                            0f,
                            effectEntity.blockLeft, effectEntity.blockRight
                        )
                        mainFragment.effectFragment.postVisible(EffectPanelShowTask(this@EditController))
                    }
                }
                // Cleared on every outcome for a draft, so the same entity is handled as a new
                // effect if it is added again.
                effectEntity.isDraft = false
            } else if (success) {
                if (!mainFragment.isVisibleToUser || !mainFragment.hasPendingEffect) {
                    player.editor.deleteEffect()
                } else {
                    mEffectMgr.selectedEffect = effectEntity
                    effectTimeline.addEffect(effectEntity)
                    if (mEffectMgr.putEffect(effectEntity, venusEffect!!)) {
                        mainFragment.statistics.postEvent("videoEdit_effect_add", "", null)
                    }
                    mainFragment.effectFragment.refreshEffectCheck()
                    // Starts playback so that onPlayProgress calls updateTimeline and the new
                    // block grows with the playhead.
                    player.play()
                }
            } else {
                effectEntity.startTime = 0
                effectEntity.endTime = 0
                mainFragment.showToast(mainFragment.getAppString(R.string.tpl_video_edit_too_much_effect))
            }
            fragment.onEditChanged()
        }

        /**
         * Finds the entity by scanning effectMap for the engine effect as a value, then removes
         * the entity, its view and its mapping, sets locked, and seeks to the effect's start; an
         * unknown effect only triggers onEditChanged.
         */
        override fun onEffectDeleted(venusEffect: VideoEditorEffects) {
            val effectMap = mEffectMgr.effectMap
            val effectEntity = effectMap.entries.find { venusEffect == it.value }?.key
            if (effectEntity != null) {
                effectMap.remove(effectEntity)
                mEffectMgr.locked = true
                effectTimeline.findEffectView(effectEntity)?.let {
                    effectTimeline.effectViews.remove(it)
                }
                effectTimeline.seekBar.invalidate()
                mainFragment.effectFragment.refreshEffectCheck()
                player.seekTo(effectEntity.startTime.toInt())
            }
            fragment.onEditChanged()
        }

        /**
         * removeEmptySubtitle runs first with the newly selected sticker, so a blank or unedited
         * subtitle is deleted when the selection moves away from it.
         */
        override fun onSubtitleSelected(success: Boolean, videoSticker: VideoSticker?) {
            removeEmptySubtitle(videoSticker)
            if (success) {
                if (videoSticker == null) {
                    return
                }
                mSubtitleMgr.currentSticker = videoSticker
                mSubtitleMgr.currentEntity = mSubtitleMgr.findEntityBySticker(videoSticker)
                mSubtitleMgr.currentEntity?.let {
                    subtitleBlockMgr.selectBlock(it, true)
                }
                // Switching to a non-editable subtitle hides the text panel; an editable one
                // leaves the panel as it was.
                if (!videoSticker.isEditable) {
                    mainFragment.getBinding().mediaTypePanel.hide()
                }
            } else {
                mSubtitleMgr.currentEntity = null
                mSubtitleMgr.currentSticker = null
                subtitleBlockMgr.clearSelection()
                mainFragment.getBinding().mediaTypePanel.hide()
            }
        }

        /**
         * On success the time range comes from timeRule. "video" covers the whole duration.
         * "threeSecond" covers 3000 from the current position if that fits within
         * mediaData.duration; otherwise it covers the last 3000 of player.duration, clamped at 0,
         * so duration 10000 and position 8000 give 7000..10000. "material" clamps the sticker's
         * own range to 0..duration. Any other rule keeps the entity's existing times.
         */
        override fun onStickerAdded(
            success: Boolean,
            entityId: String?,
            videoSticker: VideoSticker?
        ) {
            val stickerInfo = if (TextUtils.isEmpty(entityId)) null
            else mStickerMgr.stickerList.firstOrNull { it.uuid == entityId }
            if (stickerInfo == null) {
                return
            }
            mStickerMgr.apply {
                stickerList.remove(stickerInfo)
                if (success) {
                    if ("video" == stickerInfo.timeRule) {
                        stickerInfo.apply {
                            startTime = 0
                            endTime = player.duration
                        }
                    } else if ("threeSecond" == stickerInfo.timeRule) {
                        stickerInfo.apply {
                            val position = player.position
                            if (position + 3000 < model.mediaData!!.duration) {
                                startTime = player.position
                                endTime = startTime + 3000
                            } else {
                                startTime = max(0L, player.duration - 3000)
                                endTime = player.duration
                            }
                        }
                    } else if ("material" == stickerInfo.timeRule) {
                        stickerInfo.apply {
                            startTime = max(0L, videoSticker!!.timeRange.inPoint)
                            endTime = min(videoSticker.timeRange.outPoint, player.duration)
                        }
                    }
                    stickerInfo.apply {
                        duration = endTime - startTime
                    }
                    videoSticker!!.setTimeInPoint(stickerInfo.startTime)
                    videoSticker.setTimeOutPoint(stickerInfo.endTime)
                    videoSticker.update()
                    val entityView = StickerBlockView(
                        fragment.theActivity, stickerInfo,
                        mBlockSliderCallBack
                    )
                    stickerBlockMgr.addBlock(
                        entityView, stickerInfo,
                        true
                    )
                    // stickerMap is the lookup used later by findStickerInfo, onStickerDelete and
                    // getNonLocalStickers.
                    stickerMap[stickerInfo] = videoSticker
                    // The new sticker becomes the selection only when the engine reports it as
                    // activated.
                    if (videoSticker.isActivatedState) {
                        selectedSticker = stickerInfo
                        selectedVideoSticker = videoSticker
                    }
                    player.editor.pause()
                } else {
                    mainFragment.showToast(mainFragment.getAppString(R.string.clip_add_sticker_fail))
                }
            }
            fragment.onEditChanged()
        }

        /**
         * Removes the matching entity and its block; a sticker with no entity only triggers
         * onEditChanged.
         */
        override fun onSubtitleDelete(videoSticker: VideoSticker) {
            mSubtitleMgr.findEntityBySticker(videoSticker)?.let {
                mSubtitleMgr.removeSubtitle(it)
                subtitleBlockMgr.removeBlock(it)
            }
            // The panel is hidden only if the keyboard is up and no current subtitle remains.
            if (KeyboardUtils.isKeyboardShown(seekBar)
                && mSubtitleMgr.currentSticker == null) {
                mainFragment.getBinding().mediaTypePanel.hide()
            }
            fragment.onEditChanged()
        }

        /**
         * Non-editable subtitles are ignored. With the keyboard shown, the panel is refreshed in
         * place whatever success says; otherwise it is shown only on success. The colour option
         * appears only for entities whose type is "textColor".
         */
        override fun onSubtitlePressed(success: Boolean, videoSticker: VideoSticker) {
            if (!videoSticker.isEditable) {
                return
            }
            val subtitleEntity = mSubtitleMgr.findEntityBySticker(videoSticker)
            val textColor = subtitleEntity?.type == "textColor"
            mainFragment.getBinding().mediaTypePanel.setHint(videoSticker.vectorSticker.jsonText)
            if (KeyboardUtils.isKeyboardShown(seekBar)) {
                mainFragment.getBinding().mediaTypePanel.setText(videoSticker.vectorSticker.editText[0])
                mainFragment.getBinding().mediaTypePanel.configure(showColor = textColor)
                mainFragment.getBinding().mediaTypePanel.requestLayout()
            } else if (success) {
                mainFragment.getBinding().mediaTypePanel.setText(videoSticker.vectorSticker.editText[0])
                mainFragment.getBinding().mediaTypePanel.configure(showColor = textColor)
                mainFragment.getBinding().mediaTypePanel.show()
                mainFragment.getBinding().mediaTypePanel.requestLayout()
            }
        }

        /**
         * Success with a null sticker changes nothing, because neither branch below applies and
         * the hide condition is false.
         */
        override fun onStickerSelected(success: Boolean, videoSticker: VideoSticker?) {
            if (success && videoSticker != null) {
                mStickerMgr.selectedVideoSticker = videoSticker
                mStickerMgr.selectedSticker = mStickerMgr.findStickerInfo(videoSticker)
                mStickerMgr.selectedSticker?.let {
                    stickerBlockMgr.selectBlock(it, true)
                }
            } else if (!success) {
                mStickerMgr.selectedSticker = null
                mStickerMgr.selectedVideoSticker = null
                stickerBlockMgr.clearSelection()
            }
            // && binds tighter than ||, so the panel hides on a failed selection or when a
            // non-editable sticker is selected.
            if (!success || videoSticker != null && !videoSticker.isEditable) {
                mainFragment.getBinding().mediaTypePanel.hide()
            }
        }

        /**
         * Same flow as onSubtitlePressed, except that the colour option is always enabled when the
         * panel opens, and a null first edit text becomes an empty string.
         */
        override fun onStickerPressed(success: Boolean, videoSticker: VideoSticker) {
            if (!videoSticker.isEditable) {
                return
            }
            if (KeyboardUtils.isKeyboardShown(seekBar)) {
                mainFragment.getBinding().mediaTypePanel.setText(videoSticker.vectorSticker.editText[0].orEmpty())
                mainFragment.getBinding().mediaTypePanel.requestLayout()
            } else if (success) {
                mainFragment.getBinding().mediaTypePanel.setText(videoSticker.vectorSticker.editText[0].orEmpty())
                mainFragment.getBinding().mediaTypePanel.configure(showColor = true)
                mainFragment.getBinding().mediaTypePanel.show()
                mainFragment.getBinding().mediaTypePanel.requestLayout()
            }
        }

        /**
         * Polls until the queue is empty, so every task queued before readiness runs in FIFO order
         * on this callback's thread.
         */
        override fun onViewerReady() {
            var runnable: Runnable? = pendingTasks.poll()
            while (runnable != null) {
                runnable!!.run()
                runnable = pendingTasks.poll()
            }

            if (autoRefresh) {
                mainFragment.postDelay(PlaybackResumeTask(this@EditController), 100)
            }
        }

        /**
         * The guide animation plays only after a successful background set with bgEntity present,
         * at most once per fragment (argument flag) and at most twice overall. The preference
         * counter goes 0→1→2 and blocks the animation at 2.
         */
        override fun onSetBackgroundFinish(success: Boolean) {
            fragment.onEditChanged()
            if (success
                && !mainFragment.getArgument("isShowBgGuideAnim", false)
                && bgEntity != null) {
                val showTimes = PreferenceStore.get("bgGuideAnimShowTimes", Int::class.java, 0)
                if (showTimes < 2) {
                    mainFragment.getBinding().llScaleAnim.visibility = View.VISIBLE
                    mainFragment.getBinding().lavScaleAnim.repeatCount = 1
                    mainFragment.getBinding().lavScaleAnim.addAnimatorUpdateListener(ZoomAnimListener(this@EditController))
                    mainFragment.getBinding().lavScaleAnim.addAnimatorListener(object :
                        AnimatorListenerAdapter() {
                        // On cancel the engine's video transform is set back to fixed values; the
                        // end handler only hides the animation container.
                        override fun onAnimationCancel(animation: Animator?) {
                            super.onAnimationCancel(animation)
                            player.editor.setVideoTransform(
                                0f, 0f, 1f, 1f, 0
                            )
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            mainFragment.getBinding().llScaleAnim.visibility = View.GONE
                        }
                    })
                    mainFragment.getBinding().lavScaleAnim.playAnimation()
                    mainFragment.putArgument("isShowBgGuideAnim", true)
                    PreferenceStore.put("bgGuideAnimShowTimes", showTimes + 1)
                }
            }
        }

        /**
         * The pending entity comes from the temporary subtitle list and is removed from it even on
         * failure. On success the subtitle spans the whole duration, so duration equals endTime.
         */
        override fun onSubtitleAdded(
            success: Boolean,
            entityId: String?,
            videoSticker: VideoSticker?
        ) {
            val subtitleEntity = if (TextUtils.isEmpty(entityId)) null
            else mSubtitleMgr.getTempSubtitles().firstOrNull { it.uuid == entityId }
            if (subtitleEntity == null)
                return
            mSubtitleMgr.getTempSubtitles().remove(subtitleEntity)
            if (!success || videoSticker == null) {
                mainFragment.showToast(mainFragment.getAppString(R.string.clip_add_subtitle_fail))
            } else {
                subtitleEntity.apply {
                    startTime = 0
                    endTime = player.duration
                    duration = endTime
                }
                videoSticker.setTimeInPoint(subtitleEntity.startTime)
                videoSticker.setTimeOutPoint(subtitleEntity.endTime)
                videoSticker.update()

                val entityView = SubtitleOverlay(
                    fragment.theActivity,
                    subtitleEntity, mBlockSliderCallBack
                )
                subtitleBlockMgr.addBlock(
                    entityView, subtitleEntity,
                    true
                )
                mSubtitleMgr.getSubtitleMap()[subtitleEntity] = videoSticker
                if (videoSticker.isActivatedState) {
                    mSubtitleMgr.currentEntity = subtitleEntity
                    mSubtitleMgr.currentSticker = videoSticker
                }
                player.editor.pause()
                // Looks the entity up again by sticker; the map entry was just added, so this
                // normally finds the same entity.
                val subtitleEntity = mSubtitleMgr.findEntityBySticker(videoSticker)
                val textColor = subtitleEntity?.type == "textColor"

                mainFragment.getBinding().mediaTypePanel.configure(showColor = textColor)
                mainFragment.getBinding().mediaTypePanel.setHint(videoSticker.vectorSticker.editText[0])
                // When the edit text still equals the sticker's jsonText, the panel's text is
                // cleared and that text remains only as the hint.
                if (videoSticker.vectorSticker.jsonText == videoSticker.vectorSticker.editText[0]) {
                    mainFragment.getBinding().mediaTypePanel.setText("")
                }
                mainFragment.getBinding().mediaTypePanel.requestLayout()
            }
            fragment.onEditChanged()
        }

        override fun onEffectActivated(venusEffect: VideoEditorEffects) {}

        /**
         * Selection is cleared only if the deleted entity is the selected one, compared by
         * identity; the panel is hidden whenever the keyboard is shown, even for an unknown
         * sticker.
         */
        override fun onStickerDelete(videoSticker: VideoSticker) {
            val stickerInfo = mStickerMgr.findStickerInfo(videoSticker)
            if (stickerInfo != null) {
                val stickerMap = mStickerMgr.stickerMap
                stickerMap.remove(stickerInfo)
                mStickerMgr.apply {
                    if (stickerInfo === selectedSticker) {
                        selectedSticker = null
                        selectedVideoSticker = null
                    }
                }
                stickerBlockMgr.removeBlock(stickerInfo)
            }
            if (KeyboardUtils.isKeyboardShown(seekBar)) {
                mainFragment.getBinding().mediaTypePanel.hide()
            }

            fragment.onEditChanged()
        }

        /**
         * The play button is checked while playback is stopped; starting playback also clears
         * subtitle and sticker selections in the engine. Nothing happens while the fragment is
         * hidden.
         */
        override fun onPlayStateChanged(isPlaying: Boolean) {
            if (mainFragment.isVisibleToUser) {
                mainFragment.getBinding().mediaCivPlayBtn.setChecked(!isPlaying)
                if (isPlaying) {
                    clearSelection(subtitle = true, sticker = true)
                }
            }
        }

        /**
         * In scroll mode the target offset is -(length × progress). Example: length 2000, progress
         * 0.25, last offset -480 gives target -500 and distance -20; with frameInterval 33, steps
         * = 2, so -490 is posted at 0 ms and -500 at 16 ms. Distances under 2 px are applied at
         * once, and other modes scale progress to maxProgress.
         */
        override fun onPlayProgress(currentProgress: Float) {
            if (!mainFragment.isVisibleToUser) {
                return
            }
            val mediaEditorSeekBar = mainFragment.getBinding().mediaEditorSeekBar
            val interval = frameInterval
            if (mediaEditorSeekBar.scrollMode) {
                val lastOffset = mediaEditorSeekBar.offset
                val targetOffset = -(mediaEditorSeekBar.length * currentProgress).toInt()
                val distance = targetOffset - lastOffset
                if (abs(distance) >= 2) {
                    // A null token removes every pending callback on that handler, so steps left
                    // over from the previous tick cannot overwrite the new offsets.
                    mediaEditorSeekBar.handler.removeCallbacksAndMessages(null)
                    // spread the scroll over the frame interval in 16ms steps
                    val steps = max(1, interval / 16)
                    for (step in 0 until steps) {
                        val offset = distance * (step + 1) / steps + lastOffset
                        mediaEditorSeekBar.handler.postDelayed(
                            SeekUpdateTask(mediaEditorSeekBar, offset),
                            (step * 16).toLong()
                        )
                    }
                } else {
                    mediaEditorSeekBar.offset = targetOffset
                    mediaEditorSeekBar.invalidate()
                }
            } else {
                mediaEditorSeekBar.progress =
                    (mediaEditorSeekBar.maxProgress * currentProgress).toInt()
                mediaEditorSeekBar.invalidate()
            }

            // While the effect page shows a selected effect that is still pending, each progress
            // tick extends its block through updateTimeline.
            if (mainFragment.currentPage == mainFragment.effectFragment && mEffectMgr.selectedEffect != null) {
                if (mainFragment.hasPendingEffect) {
                    updateTimeline()
                }
            }
        }

        /**
         * A null or empty name returns null without asking fontApi.
         */
        override fun createTypeface(name: String?): Typeface? {
            return if (name.isNullOrEmpty()) null else fontApi.getFontByName(name)
        }
    }

    /**
     * Builds the engine with an EditorCallback, so engine events are handled by the callbacks
     * above from the start.
     */
    init {
        player = EditorEngine(
            fragment.theActivity, model.videoSource!!,
            fragment.handler, EditorCallback()
        )
        touchHandler = EditTouchEventHandler(
            fragment.theActivity,
            player, mSubtitleMgr
        )

        // Goes through runOrQueue, so the draft is restored at once if the engine is ready, or
        // otherwise when onViewerReady runs.
        runOrQueue(DraftRestoreTask(this))
        seekBar.setDataSource(model.videoSource!!, model.mediaData!!)
        // Posted to surfaceContainer, so the margin update runs on a later pass of that view's
        // message queue.
        fragment.getBinding().surfaceContainer.post(SeekBarMarginUpdater(seekBar, this))
        seekBar.setSeekListener(SeekListener())
        seekBar.addItem(CanvasTouchCallback())
        // mediaData.fps must be non-zero; zero would throw ArithmeticException during
        // construction.
        frameInterval = 1000 / model.mediaData!!.fps
    }

    /**
     * entity is declared nullable but is dereferenced with !!, so a null throws before anything is
     * queued; the other arguments pass to SubtitleAddTask unchanged.
     */
    fun postSelectionUpdate(
        timeline: Boolean = false, subtitle: Boolean = false, sticker: Boolean = false,
        entity: SubtitleEntity?,
        state: VideoStickerState?,
        text: String? = null
    ) {
        runOrQueue(SubtitleAddTask(entity!!, this, timeline, subtitle, sticker, state, text))
    }

    /**
     * Queues a StickerTextRefresher; a null argument is passed through to the task as it is.
     */
    fun postEditAction(
        text: String? = null, color: Int? = null,
        font: String? = null
    ) {
        runOrQueue(StickerTextRefresher(this, text, color, font))
    }

    /**
     * Same arguments as postEditAction but queues a StickerTextUpdater instead.
     */
    fun postRefreshAction(
        text: String? = null, color: Int? = null,
        font: String? = null
    ) {
        runOrQueue(StickerTextUpdater(this, text, color, font))
    }

    /**
     * Each flag acts on its own; subtitle and sticker clear both the local selection and the
     * engine's. deselectEffect is read only when effect is false.
     */
    fun clearSelection(
        subtitle: Boolean = false, sticker: Boolean = false,
        effect: Boolean = false, deselectEffect: Boolean = false
    ) {
        if (subtitle) {
            mSubtitleMgr.currentEntity = null
            mSubtitleMgr.currentSticker = null
            subtitleBlockMgr.clearSelection()
            player.editor.deselectSubtitle()
        }
        if (sticker) {
            mStickerMgr.apply {
                selectedSticker = null
                selectedVideoSticker = null
            }
            stickerBlockMgr.clearSelection()
            player.editor.deselectSticker()
        }
        if (effect) {
            effectTimeline.setAllHighlight(true)
        } else if (deselectEffect) {
            effectTimeline.setAllHighlight(false)
        }
    }

    /**
     * Deletes the current subtitle when the selection moves to a sticker with a different handle,
     * or to none, and the subtitle's first edit text is blank or still equals its jsonText. It is
     * removed from the manager, the block list and the engine.
     */
    fun removeEmptySubtitle(current: VideoSticker?) {
        val currentEntity = mSubtitleMgr.currentEntity
        val videoSticker = mSubtitleMgr.currentSticker
        if (currentEntity != null && videoSticker != null) {
            if (current == null || videoSticker.handle != current.handle) {
                val jsonText = videoSticker.vectorSticker.editText[0]
                if (jsonText.trim().isEmpty() || jsonText == videoSticker.vectorSticker.jsonText) {
                    mSubtitleMgr.removeSubtitle(currentEntity)
                    subtitleBlockMgr.removeBlock(currentEntity)
                    player.editor.deleteSticker(videoSticker)
                }
            }
        }
    }

    /**
     * Requires selectedEffect to be non-null. Example: start 2000, end 8000, lastEndTime 5000,
     * position 5500 gives endTime 5500 and delta 3500; with mSeekBarDuration 10000 and
     * contentLength 1000 the block is 350 wide. At position 1000 (below lastEndTime) the effect is
     * finished with endTime set to player.duration.
     */
    fun updateTimeline() {
        val currentPosition = player.position
        // the effect ends when playback reaches its end or loops back before the last position
        val reachedEnd = currentPosition >= mEffectMgr.selectedEffect!!.endTime
                || currentPosition < mEffectMgr.selectedEffect!!.lastEndTime
        val endTime = when {
            currentPosition >= mEffectMgr.selectedEffect!!.endTime -> mEffectMgr.selectedEffect!!.endTime
            currentPosition < mEffectMgr.selectedEffect!!.lastEndTime -> player.duration
            else -> currentPosition
        }

        val effectView = effectTimeline.findEffectView(mEffectMgr.selectedEffect!!)

        val delta = (endTime - mEffectMgr.selectedEffect!!.startTime).toInt()
        val timelineBar = effectTimeline.seekBar
        val duration = when {
            delta <= 0 -> 0f
            delta >= timelineBar.mSeekBarDuration -> timelineBar.contentLength.toFloat()
            else -> timelineBar.contentLength * (delta.toFloat() / timelineBar.mSeekBarDuration)
        }
        if (effectView != null) {
            // On the first call the left edge is limited by an adjacent earlier effect, meaning
            // one whose endTime equals this start; when the effect finishes, the right edge is
            // limited by an adjacent later effect.
            if (!effectView.selected) {
                effectView.selected = true
                // 查询相交区域
                val selectedStart = mEffectMgr.selectedEffect!!.startTime
                val previousEffect = mEffectMgr.effectMap.keys.firstOrNull { selectedStart == it.endTime }
                val leftLimit = effectTimeline.findEffectView(previousEffect)?.clipRect?.right
                effectView.resize(duration, leftLimit)
            } else if (reachedEnd) {
                // 查询相交区域
                val selectedEnd = mEffectMgr.selectedEffect!!.endTime
                val nextEffect = mEffectMgr.effectMap.keys.firstOrNull { selectedEnd == it.startTime }
                val rightLimit = effectTimeline.findEffectView(nextEffect)?.clipRect?.left
                effectView.resize(duration, clipRight = rightLimit)
            } else {
                effectView.resize(duration)
            }
            seekBar.invalidate()
        }

        // Stored on every call so that the next call can tell that playback looped back.
        mEffectMgr.selectedEffect!!.lastEndTime = endTime
        // On finishing, saves the clip bounds that onEffectAdded restores for drafts, fixes
        // endTime, and passes the range to the engine. It then clears selectedEffect, which stops
        // onPlayProgress from calling this method, and pauses playback.
        if (reachedEnd) {
            if (effectView != null) {
                mEffectMgr.selectedEffect!!.blockLeft = effectView.clipRect.left
                mEffectMgr.selectedEffect!!.blockRight = effectView.clipRect.right
            }
            mEffectMgr.selectedEffect!!.endTime = endTime
            player.editor.updateLastVideoLayer(
                mEffectMgr.selectedEffect!!.startTime,
                mEffectMgr.selectedEffect!!.endTime
            )
            mEffectMgr.selectedEffect = null
            player.editor.pause()
        }
    }

    /**
     * Copies the map's keys into a new list in the map's iteration order, so callers can change
     * the list without touching the map.
     */
    fun getSubtitleEntities(): List<SubtitleEntity> {
        val result = ArrayList<SubtitleEntity>()
        mSubtitleMgr.getSubtitleMap().keys.forEach { result += it }
        return result
    }

    /**
     * Keeps only stickers that are neither imported locally nor marked local.
     */
    fun getNonLocalStickers(): List<StickerInfo> {
        val stickers = mStickerMgr.stickerMap.keys
        return stickers.filter { !it.isImportLocal && !it.isLocalSticker }
    }

    /**
     * An existing render surface is suspended before the new one is handed to PreviewSurfaceTask
     * through ThreadPools.execute2.
     */
    fun setRenderSurface(surface: Surface) {
        player.run {
            if (surface != null) {
                if (editor.hasRenderSurface()) {
                    editor.suspend()
                }
                ThreadPools.execute2(PreviewSurfaceTask(this, surface))
            }
        }
    }

    /**
     * Returns early when resume is false and the source has not changed (both null or equal);
     * resume = true forces a reload of the same music. The model is updated before the load task
     * is queued.
     */
    fun setBgm(
        musicInfo: MusicInfo?,
        completed: Boolean, resume: Boolean
    ) {
        val isSameSource = model.bgmAudioSource == null && musicInfo == null
                || model.bgmAudioSource == musicInfo
        if (!resume && isSameSource) {
            return
        }
        model.bgmAudioSource = musicInfo
        runOrQueue(BgmLoadTask(musicInfo, this, completed))
    }
}
