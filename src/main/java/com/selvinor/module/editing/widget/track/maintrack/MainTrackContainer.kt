/*
 * Lays out the main-track clips end to end on the timeline, draws them with the tail region and a
 * transition icon between each neighbouring pair, and routes touches to them. refresh derives
 * every clip's axis start and end from its cut range and any overlapping transition. It then calls
 * detach to size the tail painter, and reports the new total to transitionManager.
 * BlockBarCallBack receives slide, release and move events from each MainTrackBar: it scrolls the
 * timeline, keeps the playhead inside the edited clip, and records undoable cut changes. The
 * lateinit collaborators, above all coordinator and transitionManager, must be set before refresh,
 * drawing or touch handling runs.
 */
package com.selvinor.module.editing.widget.track.maintrack

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import app.ui.effect.ViewUtils2
import app.toast.ToastManager
import app.log2.Logger
import app.video.animation.ValueAnimatorWrapper
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot
import app.media.transition.TransitionUtils
import app.editing.tplclip.track.MainTrackView
import app.editing.track.audio.AudioWaveCallback
import app.editing.track.child.ChildTrackCallback
import app.editor.track.tail.MainTrackModeRunnable
import app.editor.track.tail.TrackTailHost
import app.editor.track.tail.TrackTailPainter
import app.editing.track.callback.TrackChangeListener
import com.prilanor.android.data.KeyValuePair
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.design.TrackLayerMgr
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import com.selvinor.module.editing.widget.EditContainer
import kotlin.math.max
import kotlin.math.min

/**
 * A view holding the main-track bars; as a TrackTailHost it keeps the tail painter's time range
 * placed after the last clip.
 */
internal class MainTrackContainer(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs),
    TrackTailHost {

    private val logcat = Logger(javaClass.simpleName, null)

    lateinit var trackRuler: MainTrackView
    /**
     * The getCount values of this provider and clipDurationProvider are read only in detach, where
     * they can stretch the tail's end beyond the main-track end.
     */
    lateinit var durationProvider: ChildTrackCallback
    lateinit var clipDurationProvider: AudioWaveCallback

    /**
     * Its mainTracks list drives layout, drawing, transition icons and hit tests, so it must be
     * assigned before any of these run.
     */
    lateinit var coordinator: EditCoordinator
    /**
     * Receives onLayerChanged from refresh and onSlide, and incremental onTimeChanged shifts from
     * slides and the scroll-back animations.
     */
    lateinit var transitionManager: TrackChangeListener
    var trackClickListener: OnTrackClickListener? = null

    override fun attach() {
        invalidate()
    }

    /**
     * Places the tail from the main-track end to the longest of that end and the two provider
     * counts. Example: tracks ending at 8000 with counts 12000 and 5000 give a tail of
     * 8000..12000. If both counts are below 8000, start equals end and onDraw skips the tail.
     */
    override fun detach() {
        val start = computeOffset(false)
        mainTrackTailBar.entity.axisTimeStart = start
        val maxTime1 = max(durationProvider.getCount(), clipDurationProvider.getCount())
        val maxTime = max(start, maxTime1)// 调整到最长时长
        mainTrackTailBar.entity.axisTimeEnd = maxTime
    }

    /**
     * Takes the largest axisTimeEnd rather than the last clip's end. An empty list returns 0 and
     * never adds the tail duration.
     */
    override fun computeOffset(withTail: Boolean): Int {
        val mainTracks = coordinator.mainTracks
        var endTime = 0
        for (track in mainTracks) {
            endTime = max(endTime, track.axisTimeEnd)
        }

        if (withTail && mainTracks.isNotEmpty()) {
            endTime += mainTrackTailBar.entity.duration()
        }
        return endTime
    }



    /**
     * The 60dp reference height: onDraw scales transition icons by measuredHeight over this value,
     * and onTouchEvent skips its own handling when the view is shorter.
     */
    private val baseHeightPx = ViewUtils2.dpToPx(context, 60f).toFloat()
    /**
     * Bars flagged isRemoved stay in this list; draw, measure and touch handling skip them.
     */
    private val mainTrackBarList by lazy { ArrayList<MainTrackBar<MainTrackEntity>>() }
    private val blockBarCallBack by lazy { BlockBarCallBack() }
    /**
     * Every bar shares the one blockBarCallBack, so all slide and release events come back through
     * this container.
     */
    fun addTrackBar(mainTrackEntity: MainTrackEntity) {
        val thumbReaderMgr = coordinator.thumbReaderMgr
        val mainTrackBar = MainTrackBar(
            context,
            mainTrackEntity,
            blockBarCallBack,
            thumbReaderMgr
        )
        mainTrackBarList.add(mainTrackBar)
        refresh()
    }

    /**
     * Clears the flag on the entities the bars draw from; invalidate then redraws without a bar
     * raised above the others.
     */
    fun uncheckAll() {
        for (track in coordinator.mainTracks) {
            if (track.isChecked) {
                track.isChecked = false
            }
        }
        invalidate()
    }

    private val mainTrackTailBar by lazy { TrackTailPainter(context) }
    override fun getTailPainter() = mainTrackTailBar

    init {
        // A ViewGroup skips onDraw by default; without this call no track, tail or icon would
        // appear.
        setWillNotDraw(false)
    }

    /**
     * Places the clips back to back. Each start is the previous end, minus the transition duration
     * when subTransition overlaps, clamped at 0. Example: A cut 0..5000 sits at 0..5000; B cut
     * 1000..4000 with a 500 overlap sits at 4500..7500. The tail is sized after the axis times are
     * updated, and listeners hear of it last.
     */
    override fun refresh() {
        val mainTrackList = coordinator.mainTracks
        var totalDuration = 0
        mainTrackList.forEachIndexed { index, mainTrackEntity ->
            mainTrackEntity.axisTimeStart =
                (totalDuration - if (mainTrackEntity.subTransition.isOverlap) {
                    mainTrackEntity.subTransition.duration
                } else {
                    0
                }).coerceAtLeast(0)
            mainTrackEntity.axisTimeEnd =
                mainTrackEntity.axisTimeStart + (mainTrackEntity.cutEndTime - mainTrackEntity.cutStartTime)
            totalDuration = mainTrackEntity.axisTimeEnd
            // A single clip is marked first but never last; isLastSource needs at least two clips.
            mainTrackEntity.isFirstSource = (mainTrackList.size == 1 || index == 0)
            mainTrackEntity.isLastSource =
                (mainTrackList.size > 1 && index == mainTrackList.size - 1)
        }
        // Must follow the loop, because detach reads computeOffset from the axis times just
        // written.
        detach()
        // totalDuration is the last clip's end, which can differ from the maximum that
        // computeOffset returns.
        transitionManager.onLayerChanged(totalDuration, mainTrackTailBar.entity.duration())
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Ratio of the actual height to the 60dp base, used to size the transition icons.
        val scale = measuredHeight / baseHeightPx
        var selectedBar: MainTrackBar<MainTrackEntity>? = null
        mainTrackBarList.forEach {
            if (!it.data.isRemoved) {
                // A checked bar is held back and drawn at the end, so it sits above the tail and
                // the transition icons.
                if (it.data.isChecked) {
                    selectedBar = it
                } else {
                    it.drawTrack(canvas, 0F, measuredHeight.toFloat())
                }
            }
        }

        // The tail is drawn only when clips exist, its time range is positive, and its pixel width
        // reaches the painter's margin.
        if (coordinator.mainTracks.isNotEmpty()) {
            val startTail = mainTrackTailBar.entity.axisTimeStart
            val endTail = mainTrackTailBar.entity.axisTimeEnd
            if (startTail < endTail) {
                val rectF = RectF()
                val margin = EditContainer.margin / 2F
                val startX = margin + EditContainer.timeToX(startTail)
                val endX = margin + EditContainer.timeToX(endTail)
                if (startX < endX && endX - startX >= mainTrackTailBar.margin) {
                    rectF.set(startX, 0F, endX, measuredHeight.toFloat())
                    // The corner radius is twice the painter's padding.
                    val corner = mainTrackTailBar.padding * 2f
                    canvas.drawRoundRect(rectF, corner, corner, mainTrackTailBar.paint)
                }
            }
        }

        // Horizontal visible bounds, 0 to the view width, used to skip icons that lie fully off
        // screen.
        val tempX_map = FloatArray(2)
        tempX_map[0] = 0F
        tempX_map[1] = measuredWidth.toFloat()

        val mainTrackList = coordinator.mainTracks
        val maxIndex = mainTrackList.size - 1
        // Visits each adjacent pair. With 3 clips, maxIndex is 2, so the pairs are (0,1) and
        // (1,2); the loop breaks once index+1 reaches maxIndex.
        if (maxIndex > 0) {
            var index = 0
            while (true) {
                val left = mainTrackList[index]
                val right = mainTrackList[index + 1]
                val majorTransition = left.majorTransition
                // No icon is drawn where either neighbour is checked, so the raised selected bar
                // is not overlapped.
                if (!left.isChecked) {
                    if (!right.isChecked) {
                        // The icon is centred on the time midpoint between the left end and the
                        // right start (integer division), then converted to x.
                        val centerX =
                            EditContainer.timeToX((left.axisTimeEnd + right.axisTimeStart) / 2)
                        // A square of 26dp scaled with the view height, centred vertically.
                        val len = transitionLength * scale
                        val left_f = centerX - len / 2
                        val right_f = left_f + len
                        val top = (measuredHeight - len) / 2
                        val bottom = top + len
                        if (right_f >= tempX_map[0] && left_f <= tempX_map[1]) {
                            // The left clip's majorTransition decides the icon: the empty bitmap
                            // when it is a null transition, otherwise the filled one.
                            canvas.drawBitmap(
                                if (TransitionUtils.isNullTransition(majorTransition))
                                    emptyTransBitmap else existTransBitmap,
                                null,
                                RectF(
                                    left_f,
                                    top,
                                    right_f,
                                    bottom
                                ),
                                mPaint
                            )
                        }
                    }
                }
                if (index + 1 < maxIndex) {
                    index++
                } else {
                    break
                }
            }
        }

        selectedBar?.drawTrack(canvas, 0F, measuredHeight.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Each live bar spans the full measured width; bars flagged removed keep their old width.
        mainTrackBarList.forEach { it ->
            if (!it.data.isRemoved) {
                it.trackWidth = measuredWidth.toFloat()
            }
        }
    }

    interface OnTrackClickListener {
        /**
         * entities is a new list holding the coordinator's main-track entities at drag start.
         */
        fun onTrackClick(entity: MainTrackEntity, entities: List<MainTrackEntity>)
    }

    /**
     * Stores the last onSlide actionType for onTouchRelease to read; the initial -1 makes a
     * release neither scroll back nor record anything.
     */
    inner class BlockBarCallBack : MainTrackBar.TrackListener {
        var actionType = -1
        /**
         * Redraws after 50ms so the missing thumbnail can be drawn once available.
         */
        override fun onThumbMissing() {
            postDelayed({
                invalidate()
            }, 50)
        }

        override fun onSlide(
            actionType: Int,
            mainTrackEntity: MainTrackEntity,
            moreOffset: Float,
            moveDirection: Int,
        ) {
            this.actionType = actionType
            // Cases 1 and 2 run the same steps: re-layout, shift the time by moreOffset, then
            // report the max clip end from computeOffset. Case 3 only shifts the time, with the
            // third flag true.
            when (actionType) {
                1 -> {
                    refresh()
                    transitionManager.onTimeChanged(moreOffset, null, false, false)
                    val start = this@MainTrackContainer.computeOffset(false)
                    transitionManager.onLayerChanged(start, mainTrackTailBar.entity.duration())
                }
                2 -> {
                    refresh()
                    transitionManager.onTimeChanged(moreOffset, null, false, false)
                    val start = this@MainTrackContainer.computeOffset(false)
                    transitionManager.onLayerChanged(start, mainTrackTailBar.entity.duration())
                }
                3 -> {
                    transitionManager.onTimeChanged(moreOffset, null, true, false)
                }
                else -> Unit
            }
            invalidate()
        }

        override fun onDragBegin(entity: MainTrackEntity) {
            // 轨道编辑回调
            val list = mutableListOf<MainTrackEntity>()
            // Copied into a new list so the listener does not receive the coordinator's own
            // collection.
            val mainTracks = coordinator.mainTracks
            for (track in mainTracks) {
                list.add(track)
            }
            trackClickListener?.onTrackClick(entity, list)
        }

        /**
         * If the clip carries material effects, the engine track is removed, then footage types 4
         * and 5 are fitted to the clip duration, then the track is re-added. When both exist and
         * their sum exceeds the duration, both shrink by the same ratio. Example: duration 3000
         * with 2000 and 2000 gives a scale of 0.75, so each becomes 1500. Alone, each is simply
         * capped.
         */
        override fun onTouchRelease(entity: MainTrackEntity) {
            val materialEffect = entity.materialEffect
            if (!materialEffect.isNullOrEmpty()) {
                coordinator.engine.removeTrack(entity)
                val duration = entity.duration()
                val effect = materialEffect.find { it.footageType == 4 }
                val audio = materialEffect.find { it.footageType == 5 }
                if (effect != null && audio != null) {
                    val lenSum = effect.duration + audio.duration
                    if (lenSum > duration) {
                        val scale = duration / lenSum.toFloat()
                        effect.duration = (effect.duration * scale).toLong()
                        audio.duration = (audio.duration * scale).toLong()
                    }
                } else {
                    if (effect != null) {
                        if (effect.duration > duration) {
                            effect.duration = duration.toLong()
                        }
                    }
                    if (audio != null) {
                        if (audio.duration > duration) {
                            audio.duration = duration.toLong()
                        }
                    }
                }
                coordinator.engine.updateTrack(entity)
                coordinator.engine.setTrackSelected(entity, false)
            }

            // After a trim slide, a playhead outside the clip is scrolled back to the nearest
            // edge. Example: currentTime 9000 and end 8000 give an offset of 1000 and an animation
            // of 1000/3 = 333, capped to 320ms. A negative offset always yields 160ms.
            when (actionType) {
                1, 2 -> {
                    // 主动归位到范围内
                    var offset = 0
                    when {
                        EditContainer.currentTime > entity.axisTimeEnd -> {
                            offset = EditContainer.currentTime - entity.axisTimeEnd
                        }
                        EditContainer.currentTime < entity.axisTimeStart -> {
                            offset = EditContainer.currentTime - entity.axisTimeStart
                        }
                    }
                    if (offset != 0) {
                        // The animator reports absolute progress; subtracting the previous value
                        // turns it into deltas that add up to offset/scale.
                        var lastValue = 0F
                        ValueAnimatorWrapper()
                            .apply {
                                setUpdateTarget(floatArrayOf(0f, offset / EditContainer.scale))
                                duration = min(320L, max(160L, (offset / 3).toLong()))
                                setInterpolator(LinearInterpolator())
                                addValueListener { value ->
                                    val update = (value as Float) - lastValue
                                    transitionManager.onTimeChanged(update, null, false, false)
                                    lastValue = (value as Number).toFloat()
                                }
                                addEndListener {
                                    // The end listener forces a progress update at the final
                                    // playhead time.
                                    coordinator.updateProgress(EditContainer.currentTime, force = true)
                                }
                            }.start()
                    } else {
                        // When no scroll is needed the retry counter restarts, then seeking is
                        // attempted with up to 3 as the retry limit.
                        retryTimes = 0
                        retrySeek(3)
                    }

                    with(coordinator) {
                        // Builds a TIME undo record. Both snapshots keep the layerHandle in
                        // duration and the cut start and end in width and height, with previous
                        // values before and current values after.
                        if (entity.isMainTimeChanged) {
                            // 如果主轨截取时间发生变化
                            val timeMills = System.currentTimeMillis()
                            val record = EditRecord(timeMills, playheadTime)
                            record.type = RecordType.TIME
                            val before = TrackSnapshot()
                            before.duration = entity.layerHandle
                            before.width = entity.preCutStartTime()
                            before.height = entity.preCutEndTime()
                            val after = TrackSnapshot()
                            after.duration = entity.layerHandle
                            after.width = entity.cutStartTime
                            after.height = entity.cutEndTime
                            val affectedTracks = mainTrackMgr.selectLayers()
                            // Transitions are cloned before and after removeTracks, so only layers
                            // whose transition it changed enter the snapshots, keyed by
                            // layerHandle.
                            affectedTracks.forEach { e -> e.preMajorTrans = e.majorTransition.clone() }
                            blockLayout.removeTracks(entity.position - 1, entity.position)
                            affectedTracks.forEach { e -> e.backMajorTrans = e.majorTransition.clone() }
                            affectedTracks.forEach { e ->
                                if (!e.preMajorTrans.simpleEquals(e.backMajorTrans)) {
                                    before.transitions.add(KeyValuePair(e.layerHandle, e.preMajorTrans))
                                    after.transitions.add(KeyValuePair(e.layerHandle, e.backMajorTrans))
                                }
                            }
                            // Child tracks tied to this clip either get their head trimmed or are
                            // removed. Example: a child at 1000..4000 with the clip now starting
                            // at 2500 loses 1500 of duration, and both cut starts move forward by
                            // 1500. A child with no overlap left is removed and saved in before.
                            val removeTrackList = mutableListOf<ChildTrackEntity>()
                            for (child in getChildTracks()) {
                                if (child.mainTrackEntity.uuid == entity.uuid) {
                                    if (child.axisTimeStart + 1 <= entity.axisTimeStart && entity.axisTimeStart < child.axisTimeEnd) {
                                        val delMain =
                                            entity.axisTimeStart - child.axisTimeStart
                                        before.addCropKeyframe(child.layerHandle, child.cutStartTime, angle = child.mainCutStartTime)
                                        child.modifyDuration(child.duration - delMain)
                                        child.cutStartTime += delMain
                                        child.mainCutStartTime += delMain
                                        after.addCropKeyframe(child.layerHandle, child.cutStartTime, angle = child.mainCutStartTime)
                                    } else if (entity.axisTimeStart >= child.axisTimeEnd || entity.axisTimeEnd <= child.axisTimeStart) {
                                        removeTrackList.add(child)
                                        before.childTracks.add(child)
                                    }
                                }
                            }
                            removeTrackList.forEach { child -> coordinator.childTrackMgr.removeLayer(child) }
                            // editState.onDragEnd runs only when at least one child was removed.
                            if (removeTrackList.isNotEmpty()) editState.onDragEnd()
                            // Only the dragged edge is passed, new value then previous value:
                            // start values for the left bar, end values otherwise, and null for
                            // the other pair.
                            setEditRange(timeMills, entity.layerHandle,
                                if (entity.isDragLeftBar) entity.cutStartTime else null,
                                if (entity.isDragLeftBar) entity.preCutStartTime() else null,
                                if (entity.isDragLeftBar) null else entity.cutEndTime,
                                if (entity.isDragLeftBar) null else entity.preCutEndTime()
                            )
                            record.before = before
                            record.after = after
                            engine.addRecord(record)
                        }
                    }
                }

                3 -> {
                    // A case 3 slide ends by syncing progress to the current playhead, without
                    // scrolling or recording.
                    coordinator.updateProgress(EditContainer.currentTime)
                }
                else -> Unit
            }
            invalidate()
        }

        /**
         * Releasing a checked clip deselects it. Otherwise playback pauses unless a child track is
         * checked, and the playhead is pulled inside the layer's show range, whose points are
         * divided by 1000, with a 10-unit inset. Example: inPoint 2000000 and currentTime 1500
         * seek to 2010. The clip is selected at once, without waiting for the 160ms scroll.
         */
        override fun onMoveEnd(entity: MainTrackEntity) {
            if (entity.isChecked) {
                coordinator.setSelectedTrack(false, 0)
            } else {
                if (!coordinator.getChildTracks().any { it.isChecked }) {
                    coordinator.engine.pause()
                }
                // 单一轨道选中
                val range = coordinator.workspace.getLayerShowRange(entity.layerHandle)
                var seekTime = EditContainer.currentTime
                when {
                    seekTime <= (range.inPoint / 1000) -> {
                        seekTime = (range.inPoint / 1000).toInt() + 10
                    }

                    seekTime >= (range.outPoint / 1000) -> {
                        seekTime = (range.outPoint / 1000).toInt() - 10
                    }

                    else -> {
                        seekTime = EditContainer.currentTime
                    }
                }
                val offset = (EditContainer.currentTime - seekTime) / EditContainer.scale
                if (offset != 0F) {
                    var lastValue = 0F
                    ValueAnimatorWrapper()
                        .apply {
                            setUpdateTarget(floatArrayOf(0f, offset))
                            duration = 160
                            setInterpolator(LinearInterpolator())
                            addValueListener { value ->
                                val update = (value as Float) - lastValue
                                transitionManager.onTimeChanged(update, null, false, false)
                                lastValue = (value as Number).toFloat()
                            }
                            addEndListener {
                                coordinator.updateProgress(seekTime)
                            }
                        }.start()
                }
                coordinator.setSelectedTrack(false, 1, entity)
            }
            invalidate()
        }

        /**
         * Counts postings of MainTrackModeRunnable; with maxTimes 3, postings are allowed while
         * the counter is 0 through 3.
         */
        var retryTimes = 0
        fun retrySeek(maxTimes: Int) {
            // Without a handler, as when the view is not attached, nothing is posted or seeked.
            if (handler == null) {
                return
            }
            if (retryTimes > maxTimes) {
                return
            }
            // While the playhead lies beyond the playable duration, MainTrackModeRunnable is
            // posted with this callback after 50ms. Otherwise progress is updated immediately.
            if (EditContainer.currentTime > coordinator.playableDuration()) {
                handler.postDelayed(MainTrackModeRunnable(this), 50)
                retryTimes++
            } else {
                coordinator.updateProgress(EditContainer.currentTime)
            }
        }
    }
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Unscaled icon side; onDraw and the hit test both multiply it by measuredHeight/baseHeightPx.
     */
    private val transitionLength by lazy { ViewUtils2.dpToPx(context, 26F).toFloat() }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Views shorter than the 60dp base skip all bar and transition handling.
        if (measuredHeight < baseHeightPx) {
            return super.onTouchEvent(event)
        }
        var consumed = false
        // The checked bar gets the event first; any stops at the first bar that consumes it.
        mainTrackBarList.any {
            if (it.data.isChecked && !it.data.isRemoved) {
                consumed = it.handleTouch(event)// 先交给选中的block处理
                consumed
            } else {
                false
            }
        }
        if (!consumed) {
            val transEve = eventHandler.dispatchTouchEvent(event, true, false, true)
            // The transition dispatcher always sees the event, but its result counts only on
            // ACTION_DOWN, so a hit there claims the gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                consumed = transEve
            }
        }

        if (!consumed) {
            // Unchecked bars are tried last, only when neither the checked bar nor the dispatcher
            // consumed the event.
            mainTrackBarList.any {
                if (!it.data.isChecked && !it.data.isRemoved) {
                    consumed = it.handleTouch(event)
                    consumed
                } else {
                    false
                }
            }
        }

        return if (consumed || super.onTouchEvent(event)) {
            true
        } else {
            false
        }
    }

    /**
     * Decoded lazily, on the first draw that has at least two clips.
     */
    private val emptyTransBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_transition_empty)
    }

    private val existTransBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_transition_exist)
    }

    private val eventHandler by lazy {
        val listener = TransitionTouchHandler()
        // One TransitionTouchHandler serves as both the touch callback and the gesture detector's
        // listener, so down, up and tap events share its dragEntity.
        GestureDispatcher(context, listener).apply {
            touchCallback = listener
            gestureDetector.listener = listener
        }
    }

    /**
     * Its hit test uses the same square as onDraw, since len/baseHeightPx equals transitionLength
     * times the height scale.
     */
    inner class TransitionTouchHandler : BaseGestureListener() {
        var dragEntity: MainTrackEntity? = null

        override fun onTouchDown(event: MotionEvent): Boolean {
            val mainTrackList = coordinator.mainTracks
            val maxIndex = mainTrackList.size - 1
            if (maxIndex > 0) {
                var index = 0
                while (true) {
                    val left = mainTrackList[index]
                    val right = mainTrackList[index + 1]
                    val centerX = EditContainer.timeToX((left.axisTimeEnd + right.axisTimeStart) / 2)
                    val len = transitionLength * this@MainTrackContainer.measuredHeight
                    val side = len / baseHeightPx
                    val left_f = centerX - side / 2
                    val top = (measuredHeight - side) / 2
                    val part = RectF(left_f, top, left_f + side, top + side)
                    if (part.contains(event.x, event.y)) {
                        dragEntity = left
                        // The transition limit comes from the shorter neighbour, truncated to
                        // hundreds. Example: 3000 gives 3000/200*100-100 = 1400, capped at 5000.
                        // 500 gives 100, which is under 200, so a tap only shows the limit toast.
                        val minTime = min(left.duration(), right.duration())
                        val maxMove = min(5000, (minTime / 200 * 100 - 100))
                        left.majorTransition.maxDuration = maxMove
                        return true
                    }
                    if (index + 1 < maxIndex) {
                        index++
                    } else {
                        break
                    }
                }
            }

            return false
        }

        override fun onTouchUp(event: MotionEvent): Boolean {
            // Clears the pair picked on touch down; returning false leaves the up event
            // unconsumed.
            dragEntity = null
            return false
        }

        override fun onTapEvent(event: MotionEvent?, longPress: Boolean, doubleTap: Boolean): Boolean {
            // Only a plain single tap acts. Long presses, double taps, or taps with no icon hit do
            // nothing.
            if (!longPress && !doubleTap) {
                dragEntity?.let {
                    if (it.majorTransition.maxDuration < 200) {
                        ToastManager.showDefault(context, Gravity.CENTER, coordinator.getStringRes(R.string.clip_track_main_duration_limit))
                    } else {
                        coordinator.editDelegate.selectMainTrack(it)
                    }
                }
            }
            return false
        }
    }
}
