/*
 * A LinearLayout that draws the main video track and handles touch on it. It keeps an ordered list
 * of bars, each wrapping a MainTrackEntity, and keeps transitions between neighbouring entities
 * through MainTrackTransitionMgr. Inserts and removals rewire transitions first and then change
 * the list. After that, updateAxisTimes lays the entities end to end, pulling each one back by its
 * incoming overlapping transition, and invalidate repaints. Touch goes first to checked bars, then
 * to transition icons, then to unchecked bars. Bar callbacks pass drags and selections on to the
 * listener, the coordinator and the edit engine; coordinator and transitionMgr are lateinit and
 * must be assigned before any call reaches them.
 */
package selnelio.medialib.module.editv2.coordinator.track.maintrack

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.EditCoordinator
import selnelio.medialib.module.editv2.coordinator.manager.MainTrackTransitionMgr
import selnelio.medialib.module.editv2.coordinator.manager.MainTrackTransitionMgr.TransitionEntry
import selnelio.medialib.module.editv2.transition.MTransition

import com.prilanor.android.utils.DensityUtils
import common.base.core.kit.utils.ui.ShareUtils
import app.log2.Logger
import common.base.core.widget.helper.anim.value.ValueAnimatorWrapper
import app.gesture.GestureDispatcher
import common.base.core.gesture.GestureListener
import common.ext.edit.notifyTimeChanged
import common.ext.edit.seekTo
import common.ext.edit.refreshEditorLayers

import kotlin.math.max
import kotlin.math.min

class MainTrackContainer(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * 主轨回调
     */
    var listener: ContainerCallback? = null

    /**
     * 全局协调器
     */
    lateinit var coordinator: EditCoordinator

    /**
     * 转场状态管理器
     */
    lateinit var transitionMgr: MainTrackTransitionMgr

    /**
     * 子视频层容器（可拖动条）
     */
    val mainTrackBarList = arrayListOf<MainTrackBar<MainTrackEntity>>()

    /**
     * 块拖动产生的回调事件
     */
    private val blockBarCallBack by lazy { BlockBarCallBack() }

    /**
     * 视频块的默认高度
     */
    private val defaultHeight = DensityUtils.dipToPx(context, 60F)

    /**
     * 高度变化系数
     */
    var heightRatio = 1f

    /**
     * 工具画笔
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * 转场在时间轴上的长度
     */
    private val transitionLength by lazy { DensityUtils.dipToPx(context, 26F) }

    /**
     * Icon drawn for a slot whose transition is the MTransition.EMPTY_TRANSITION placeholder; it
     * is decoded lazily on first use.
     */
    private val emptyTransBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_transition_empty)
    }

    /**
     * Icon drawn for a slot that holds any other transition.
     */
    private val existTransBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_transition_exist)
    }

    /**
     * One TransitionTouchListener serves as both the dispatcher's listener and its detector's
     * listener, so onStart, onClick and onFinish all share the same selectedTransition.
     */
    private val eventHandler by lazy {
        val handler = TransitionTouchListener()

        GestureDispatcher(context, handler).also {
            it.listener = handler
            it.detector.listener = handler
        }
    }


    init {
        // 读取共享日志对象，触发其初始化
        Logger.global
        // LinearLayout skips onDraw by default; without this, the bars and transition icons would
        // never be painted.
        setWillNotDraw(false)
    }


    /**
     * 清除范围外选中块。
     */
    fun uncheckOutOfRange() {
        // A checked bar is unchecked when the seek time falls outside its axis range, with both
        // bounds inclusive. For each such bar the engine selection is reset to layer 0 and the UI
        // is told that nothing is selected.
        mainTrackBarList.forEach {
            if (it.data.isChecked
                && (EditContainer.currentSeekTime > it.data.axisTimeEnd ||
                        EditContainer.currentSeekTime < it.data.axisTimeStart)
            ) {
                it.data.isChecked = false
                coordinator.editEngine.setSelectedLayer(0)
                coordinator.uiCallback.onSelectionChanged(false)
            }
        }
    }

    // 插入一个主轨素材
    fun insertEntity(position: Int, entity: MainTrackEntity, isClip: Boolean) {
        // The first branch covers a valid index into a non-empty list. A negative position, a
        // position at or past size, or an empty list falls to the append branch.
        when {
            position >= 0 && mainTrackBarList.size != 0 && position < mainTrackBarList.size -> {
                // Inserting before the first bar only needs a transition from the new entity into
                // the old first entity, since there is no predecessor.
                if (position == 0) {
                    transitionMgr.setTransition(entity, mainTrackBarList[0].data)
                } else { // 在中间插入片段，转场插入位置
                    val prev = mainTrackBarList[position - 1].data
                    val next = mainTrackBarList[position].data // position肯定是第一个或中间，不是最后一个

                    if (isClip) { // 裁切点插入
                        // Detaches the transition the manager holds under next's uuid so it can be
                        // re-attached. At a cut point it moves to entity→next, and prev→entity
                        // gets a new default.
                        val transition = transitionMgr.takeTransitionOut(next.uuid)

                        if (transition != null) {
                            // 转场时长不超过两侧可用时长较小值的一半
                            transition.transition.duration = min(
                                transition.transition.duration,
                                min(
                                    entity.calcMaxTransDuration(transitionMgr, false),
                                    next.calcMaxTransDuration(transitionMgr, true)
                                ) / 2
                            )

                            transitionMgr.setTransition(entity, next, transition.transition)
                        } else transitionMgr.setTransition(entity, next)

                        // 重新建立prev与entity之间的转场
                        transitionMgr.setTransition(prev, entity)

                    } else { // 普通插入
                        // For a normal insert the detached transition moves to prev→entity with
                        // the same cap, and entity→next gets a new default.
                        val transition = transitionMgr.takeTransitionOut(next.uuid)

                        if (transition != null) {
                            transition.transition.duration = min(
                                transition.transition.duration,
                                min(
                                    prev.calcMaxTransDuration(transitionMgr, false),
                                    entity.calcMaxTransDuration(transitionMgr, true)
                                ) / 2
                            )

                            transitionMgr.setTransition(prev, entity, transition.transition)
                        } else transitionMgr.setTransition(prev, entity)

                        transitionMgr.setTransition(entity, next)
                    }
                }

                // Normal inserts grow the new bar in by animation. Cut inserts add it at full
                // length and re-lay the track immediately.
                if (!isClip) animateAddEntity(position, entity)
                else {
                    mainTrackBarList.add(
                        position, MainTrackBar(
                            context, entity, blockBarCallBack, coordinator.thumbReaderMgr, transitionMgr
                        )
                    )
                    updateAxisTimes()
                    invalidate()
                }
                return
            }

            // 插入位置超出范围时追加到末尾
            else -> {
                // The first bar on an empty track and any cut insert are added without animation.
                val shouldAnim = isClip != true && mainTrackBarList.size != 0

                // 末尾插入时 主轨最后一个 转场 新建
                if (mainTrackBarList.isNotEmpty()) {
                    // The old last bar gets a transition into the new entity before the entity
                    // joins the list.
                    transitionMgr.setTransition(mainTrackBarList.last().data, entity)
                }

                if (shouldAnim) {
                    animateAddEntity(mainTrackBarList.size, entity)
                } else {
                    mainTrackBarList.add(
                        MainTrackBar(
                            context, entity, blockBarCallBack, coordinator.thumbReaderMgr, transitionMgr
                        )
                    )
                    updateAxisTimes()
                    invalidate()
                }
            }
        }
    }

    fun removeEntity(entity: MainTrackEntity) {
        // Bars are matched by uuid, so an entity that is not on the track is ignored.
        val targetIndex = mainTrackBarList.indexOfFirst { it.data.uuid == entity.uuid }
        if (targetIndex < 0) return

        // A lone bar has index 0, so only the first branch runs for it.
        when (targetIndex) {
            0 -> {
                transitionMgr.removeTransitionIn(entity.uuid)
            }

            mainTrackBarList.size - 1 -> {
                transitionMgr.takeTransitionOut(entity.uuid)
            }

            else -> {
                // For a middle bar both of its transitions are dropped, and the detached one is
                // reused to join prev and next. If none was held, setTransition receives null.
                transitionMgr.removeTransitionIn(entity.uuid)
                val e = transitionMgr.takeTransitionOut(entity.uuid)
                val prev = mainTrackBarList[targetIndex - 1].data
                val next = mainTrackBarList[targetIndex + 1].data
                transitionMgr.setTransition(prev, next, e?.transition)
            }
        }

        // The bar is removed only after rewiring, because prev and next were read by index from
        // the list.
        mainTrackBarList.removeAt(targetIndex)
        updateAxisTimes()
        invalidate()
    }

    /**
     * Grows the entity's cutEndTime from cutStartTime back to its original value over 320 ms and
     * re-lays the track on each frame; onEnd refreshes the editor layers. Example: a cut of
     * 2000..5000 starts as 2000..2000 and is near 2000..3500 halfway through.
     */
    private fun animateAddEntity(position: Int, entity: MainTrackEntity) {
        ValueAnimatorWrapper().apply {
            setValues(entity.cutStartTime, entity.cutEndTime)
            setDuration(320)
            setInterpolator(LinearInterpolator())

            onUpdate {
                @Suppress("UNCHECKED_CAST")
                entity.cutEndTime = it as Int
                updateAxisTimes()
                invalidate()
            }

            onStart {
                // setValues has already captured the original end, so collapsing the entity to
                // zero length here does not lose it.
                entity.cutEndTime = entity.cutStartTime
                mainTrackBarList.add(
                    position,
                    MainTrackBar(context, entity, blockBarCallBack, coordinator.thumbReaderMgr, transitionMgr)
                )
            }

            onEnd {
                refreshEditorLayers(coordinator.layerMgr)
            }
        }.start()
    }

    /**
     * 重新计算主轨所有条目的AxisTimeStart与AxisTimeEnd
     * @return 主轨总时长
     */
    fun updateAxisTimes(): Int {
        // Example: bars of 3000 and 4000 with an overlapping 500 transition into the second give
        // 0..3000 and 2500..6500, and the method returns 6500. Transitions that are not
        // overlapping add no gap.
        var duration = 0

        mainTrackBarList.forEachIndexed { index, bar ->
            val entity = bar.data

            val overlapDuration = transitionMgr.getTransitionIn(entity.uuid)?.let {
                if (it.transition.isOverlap) it.transition.duration else 0
            } ?: 0

            // max(0, …) keeps a bar from starting before zero when an overlap is larger than the
            // running total.
            entity.axisTimeStart = max(0, duration - overlapDuration)
            entity.axisTimeEnd = entity.axisTimeStart + entity.cutEndTime - entity.cutStartTime
            duration = entity.axisTimeEnd
            // 改变了位置后标记当片源是否为首末
            // 只有一个片段时，只标记为首个片段
            if (mainTrackBarList.size == 1) {
                entity.isFirstSource = true
                entity.isLastSource = false
            } else {
                entity.isFirstSource = index == 0
                entity.isLastSource = index == mainTrackBarList.size - 1
            }
        }

        return duration
    }

    /**
     * 获取主轨所有的总时长,根据块的裁切位置的累加
     */
    fun getAllSourceDuration(): Int {
        // Relies on axis times already set by updateAxisTimes. It sums the bars' spans and
        // subtracts every overlapping transition the manager holds, e.g. 3000 + 4000 − 500 = 6500.
        if (mainTrackBarList.isEmpty()) return 0

        var total = 0

        mainTrackBarList.forEach { bar ->
            total += bar.data.axisTimeEnd - bar.data.axisTimeStart
        }

        transitionMgr.getAll().forEach {
            if (it.transition.isOverlap) total -= it.transition.duration
        }

        return total
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 选中的项目
        var checked: MainTrackBar<MainTrackEntity>? = null

        // The checked bar is held back and drawn after the transition icons, so it appears above
        // its neighbours.
        mainTrackBarList.forEach {
            if (it.data.isChecked) checked = it
            else it.drawContent(canvas, heightRatio)
        }

        val visualRange = floatArrayOf(0f, measuredWidth.toFloat()) // 可视范围
        val heightSize = transitionLength * heightRatio

        mainTrackBarList.forEach {
            // Bars with no transition stored under their uuid draw no icon.
            val transition = transitionMgr.getTransitionAt(it.data.uuid) ?: return@forEach

            // 两侧块任一选中时不绘制转场条
            if (!transition.from.isChecked && !transition.to.isChecked) {
                // 如果出现了负的偏移，那么转场位置也要跟着动
                val transitionX =
                    (transition.to.axisTimeStart + transition.from.axisTimeEnd) / 2 / EditContainer.zoomScale +
                            EditContainer.scrollOffset + EditContainer.halfWidth

                // The icon is a square of side transitionLength*heightRatio. It is centred on the
                // midpoint between from's end and to's start, divided by zoomScale and shifted by
                // scrollOffset and halfWidth. Example: 3000 and 2500 with zoom 10, scroll −100 and
                // halfWidth 540 give x = 275 − 100 + 540 = 715.
                val startX = transitionX - heightSize / 2
                val endX = startX + heightSize

                val top = (measuredHeight - heightSize) / 2
                val bottom = top + heightSize

                // 在可视界面外的条目不再绘制
                if (endX >= visualRange[0] && startX <= visualRange[1]) {
                    // A new RectF is allocated for each icon on each frame, which is what the
                    // DrawAllocation suppression covers.
                    canvas.drawBitmap(
                        if (transition.transition != MTransition.EMPTY_TRANSITION) existTransBitmap else emptyTransBitmap,
                        null,
                        RectF(startX, top, endX, bottom),
                        paint
                    )
                }
            }
        }

        // 最后绘制选中的块
        checked?.drawContent(canvas, heightRatio)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Bars added between measure passes get these sizes only at the next pass, because
        // insertion calls invalidate rather than requestLayout.
        mainTrackBarList.forEach {
            it.screenWidth = measuredWidth
            it.trackHeight = measuredHeight
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var consumed = false

        // Touch is routed only at heightRatio 1. At any other ratio every event goes to
        // LinearLayout's default handling.
        if (heightRatio == 1f) {
            // 先询问已选中的条，是否需要额外的事件
            mainTrackBarList.forEach {
                if (it.data.isChecked && !consumed) consumed = it.handleTouch(event)
            }

            // 遍历转场条是否需要事件
            if (!consumed) {
                // The dispatcher sees every event, but its answer counts only on ACTION_DOWN.
                // Later events of the gesture still reach the unchecked bars below.
                val continually = eventHandler.dispatchTouch(event, true, false, true)

                // 是否需要后续手势
                if (event.actionMasked == MotionEvent.ACTION_DOWN)
                    consumed = continually
            }

            // 不消耗点击事件的情况下，询问未选中的条
            if (!consumed) {
                mainTrackBarList.forEach {
                    if (!it.data.isChecked && !consumed) consumed = it.handleTouch(event)
                }
            }
        }

        return if (!consumed) super.onTouchEvent(event) else true
    }


    /** 主轨回调 */
    interface ContainerCallback {

        /**
         * 表示了主轨时间轴的偏移
         */
        fun onTimeChanged(time: Float, isSeek: Boolean, isFinal: Boolean)

        /**
         * 移动了主轨素材位置的时候
         * */
        fun onBarShifted(checkedIndex: Int, draggingTime: Int?)

        /**
         * 素材裁切变动后回调，duration为主轨末尾时间
         */
        fun onEntityChanged(entity: MainTrackEntity, duration: Int)
    }

    /** 块拖动回调， */
    inner class BlockBarCallBack : MainTrackBar.Callback {
        /**
         * Actions 1 and 2 are handled identically: the value is reported as a non-final time
         * change, the track is re-laid and onBarShifted receives −targetVal. Action 3 clears
         * out-of-range selection and reports a seek. Any other action is ignored.
         */
        override fun onDrag(action: Int, data: MainTrackEntity, value: Float, targetVal: Int) {
            when (action) {
                1 -> {
                    listener?.notifyTimeChanged(value, isFinal = false)

                    updateAxisTimes()
                    invalidate()
                    listener?.onBarShifted(-targetVal, null)
                }

                2 -> {
                    listener?.notifyTimeChanged(value, isFinal = false)

                    updateAxisTimes()
                    invalidate()
                    listener?.onBarShifted(-targetVal, null)
                }

                3 -> {
                    uncheckOutOfRange()
                    listener?.notifyTimeChanged(value, isSeek = true)
                }
            }
        }

        override fun onEmptyThumb() {
            invalidate()
        }

        override fun onSelect(data: MainTrackEntity) {
            // Entities with no workspace are ignored. An already-checked entity opens tab 0.
            // Otherwise the playhead is moved inside the layer's range if needed, and tab 1 opens
            // for the entity.
            val workspace = data.workspace ?: return

            if (data.isChecked) {
                coordinator.switchOperationTab(justChecked = false, opsTab = 0)

            } else {
                val range = workspace.getLayerShowRange(data.layerHandle)

                // 当前时间不在块范围内时，拨动到块边缘内侧
                var target = EditContainer.currentSeekTime

                // The in and out points are divided by 1000 before being compared with the seek
                // time. A time at or beyond an edge moves 10 units inside it. Example: inPoint
                // 5,000,000 gives 5000, so a seek time of 4000 becomes 5010.
                if (target <= range.inPoint / 1000) {
                    target = (range.inPoint / 1000).toInt() + 10
                } else if (target >= range.outPoint / 1000) {
                    target = (range.outPoint / 1000).toInt() - 10
                }

                // The animator sends per-frame deltas, current minus previous, so the deltas add
                // up to inc; onEnd then seeks exactly to target. Example: 4000 → 5010 at zoom 10
                // gives inc −101. If inc is 0, no animation or seek runs.
                val inc = (EditContainer.currentSeekTime - target) / EditContainer.zoomScale
                var prev = 0f

                if (inc != 0f) {
                    ValueAnimatorWrapper().apply {
                        setValues(0f, inc)
                        setDuration(160)
                        setInterpolator(LinearInterpolator())

                        onUpdate {
                            @Suppress("UNCHECKED_CAST")
                            listener?.onTimeChanged((it as Float) - prev, isSeek = true, isFinal = false)
                            prev = it
                        }

                        onEnd {
                            seekTo(coordinator, target)
                        }
                    }.start()
                }

                coordinator.switchOperationTab(justChecked = false, opsTab = 1, editItem = data)
            }

            updateAxisTimes()
            invalidate()
        }

        override fun onDragEnd(data: MainTrackEntity) {
            // Only drags of the left or right edge continue past this point.
            if (!data.isDragLeftBar && !data.isDragRightBar) return

            var shift = 0

            // Shift is the signed distance from the nearest edge of the new range to the playhead,
            // and it stays 0 when the playhead is still inside the range.
            if (EditContainer.currentSeekTime > data.axisTimeEnd) {
                shift = EditContainer.currentSeekTime - data.axisTimeEnd
            } else if (EditContainer.currentSeekTime < data.axisTimeStart) {
                shift = EditContainer.currentSeekTime - data.axisTimeStart
            }

            if (shift != 0) {
                var prev = 0f

                ValueAnimatorWrapper().apply {
                    setValues(0f, shift / EditContainer.zoomScale)
                    // Duration is shift/3 clamped to 160..320 ms. A shift of 600 gives 200 ms, and
                    // any negative shift gives 160 ms.
                    setDuration(min(320, max(160, (shift / 3).toLong())))
                    setInterpolator(LinearInterpolator())

                    onUpdate {
                        @Suppress("UNCHECKED_CAST")
                        listener?.notifyTimeChanged((it as Float) - prev, isFinal = false)
                        prev = it
                    }

                    onEnd {
                        seekTo(
                            coordinator,
                            time = EditContainer.currentSeekTime,
                            fromUser = true
                        )
                    }
                }.start()
            }

            // The track end passed to the listener is the last bar's axisTimeEnd, not the dragged
            // bar's.
            listener?.onEntityChanged(data, mainTrackBarList.last().data.axisTimeEnd)

            // Only a nonzero layerHandle is pushed to the engine. A left-edge drag sends only the
            // new cut start; any other drag sends only the new cut end.
            if (data.layerHandle != 0L) {
                coordinator.editEngine.updateLayerCut(
                    layerHandle = data.layerHandle,
                    cutStartAxisMs = if (data.isDragLeftBar) data.cutStartTime else null,
                    cutEndAxisMs = if (!data.isDragLeftBar) data.cutEndTime else null,
                )
            }

            invalidate()
        }
    }

    /** 转场的点击等事件 */
    inner class TransitionTouchListener : GestureListener() {

        /**
         * Set in onStart when the down point hits an icon and cleared in onFinish; onClick reads
         * it between the two.
         */
        var selectedTransition: TransitionEntry? = null

        /**
         * Hit-tests the same square used in onDraw, with the centre taken from
         * EditContainer.timeToX. The first bar whose icon contains the point wins.
         */
        override fun onStart(event: MotionEvent): Boolean {
            mainTrackBarList.forEach {
                val transition = transitionMgr.getTransitionAt(it.data.uuid) ?: return@forEach

                val centerX = EditContainer.timeToX((transition.to.axisTimeStart + transition.from.axisTimeEnd) / 2)

                // 设置转场块的高度，同时也是宽度
                val heightSize = transitionLength * heightRatio

                // 尺寸 heightSize*heightSize
                val startX = centerX - heightSize / 2
                val top = (measuredHeight - heightSize) / 2

                val rect = RectF(startX, top, startX + heightSize, top + heightSize)

                if (rect.contains(event.x, event.y)) {
                    selectedTransition = transition
                    return true
                }
            }

            return false
        }

        /** 设置转场 */
        override fun onClick(event: MotionEvent?, scroll: Boolean, fling: Boolean): Boolean {
            // 非拖动时，设置转场
            if (!scroll && !fling) {
                // The maximum is the smaller side limit halved, rounded down to a multiple of 100
                // and capped at 5000. Example: limits 3450 and 2150 give 2150/200*100 = 1000.
                selectedTransition?.let { selected ->
                    // 计算转场可用的最大时长
                    val maxDuration = min(
                        5000,
                        min(
                            selected.from.calcMaxTransDuration(transitionMgr, false),
                            selected.to.calcMaxTransDuration(transitionMgr, true)
                        ) / 200 * 100
                    )

                    // Below 500 a toast is shown and no panel opens; 500 is also the minimum set
                    // on the transition.
                    if (maxDuration < 500) {
                        ShareUtils.showToast(context, 17, "时长过短，无法添加转场")
                        return false
                    }

                    selected.transition.minDuration = 500
                    // A real transition keeps the smaller of its own maximum and the computed one.
                    // The EMPTY_TRANSITION placeholder takes the computed value directly.
                    selected.transition.maxDuration =
                        if (selected.transition != MTransition.EMPTY_TRANSITION) min(maxDuration, selected.transition.maxDuration) else maxDuration

                    coordinator.uiCallback.showTransitionPanel(selected)
                }
            }

            return false
        }

        override fun onFinish(event: MotionEvent): Boolean {
            // Clearing the selection here means a later tap that misses every icon cannot reopen
            // an earlier transition.
            selectedTransition = null
            return false
        }

    }

}
