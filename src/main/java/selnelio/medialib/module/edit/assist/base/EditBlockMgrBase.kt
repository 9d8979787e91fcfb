/*
 * Keeps a list of timeline blocks on an EditSeekBar and handles selecting, drawing and dragging
 * them. Blocks are positioned by turning durations into pixel widths in proportion to the seek
 * bar's total duration and content length. At most one block is tracked as selected, and touch
 * events only ever act on that block. A drag first passes a touch-slop threshold and then moves
 * the whole box, its left edge or its right edge. Each move reports the result to the block's
 * listener as fractions of the block's total width.
 */
package selnelio.medialib.module.edit.assist.base

import android.graphics.Canvas
import android.text.TextUtils
import android.view.MotionEvent
import selnelio.medialib.module.edit.assist.EditSeekBar
import video.app.media.edit.block.EditBlock
import video.app.media.edit.block.data.EditBlockData
import kotlin.math.abs

class EditBlockMgrBase<DATA : EditBlockData, BLOCK : EditBlock<DATA>>(private val seekBar: EditSeekBar) {

    /**
     * Blocks in insertion order, which is also the drawing order, so later blocks are painted over
     * earlier ones.
     */
    val mAllBlock by lazy { ArrayList<BLOCK>() }
    /**
     * The one block that touch handling acts on; the add, select, clear and remove methods keep it
     * in step with each block's isSelected flag.
     */
    var selectedBlock: BLOCK? = null

    /**
     * Lays the block out from its data, appends it, optionally makes it the single selected block,
     * and then redraws.
     */
    fun addBlock(block: BLOCK, data: DATA, isSelected: Boolean) {
        block.isSelected = isSelected
        val blockWidth = durationToWidth(data.blockDuration)
        val appearDuration = 1000
        // The appear width uses a fixed 1000 duration; with a seek bar duration of 10000 and a
        // content length of 1000 it is 100 pixels.
        val appearWidth = durationToWidth(appearDuration)
        // The start time becomes a negative pixel offset: a start of 2000 on a 10000 duration over
        // 1000 pixels gives -200.
        val originOffset = -seekBar.contentLength * (data.blockStartTime * 1F / seekBar.mSeekBarDuration)

        block.layout(
            seekBar.origin,
            seekBar.contentLength,
            seekBar.height,
            originOffset,
            seekBar.mVerticalPadding,
            blockWidth,
            appearWidth,
            seekBar.contentLength
        )

        mAllBlock.add(block)

        // Selecting the new block first clears the flag on the previous selection, so only one
        // block stays flagged.
        if (isSelected) {
            selectedBlock?.isSelected = false
            selectedBlock = block
        }

        seekBar.invalidate()
    }

    fun clearSelectedBlock() {
        selectedBlock?.isSelected = false
        selectedBlock = null
        seekBar.invalidate()
    }

    /**
     * Copies the seek bar's current scroll offset into each block before it draws, so every block
     * follows the scroll.
     */
    fun drawBlocks(canvas: Canvas) {
        mAllBlock.forEach {
            it.offset = seekBar.offset
            it.draw(canvas)
        }
    }

    // dragPart：0 未选中，1 整个选择框，2 左操作点，4 右操作点
    // state：1 未开始拖动，4 拖动中
    fun handleTouchEvent(event: MotionEvent): Boolean {
        // True only when the down event hits a part of the selected block whose enabled flag is
        // set; false lets the gesture reach outer handlers.
        var result = false
        // Nothing happens unless a block is tracked and still flagged as selected.
        selectedBlock?.let {
            if (it.isSelected) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val downX = it.eventX(event)
                        // Within 20 pixels of the box edges, a touch counts as a handle rather
                        // than the box body.
                        val selectEdge = 20F

                        // The body test runs first on the box shrunk by 20 on each side, then each
                        // handle widened by 20. enabled[0], [1] and [2] gate the body, left handle
                        // and right handle.
                        when {
                            (downX >= it.selectRect.left + selectEdge &&
                                    downX <= it.selectRect.right - selectEdge) -> {
                                it.dragPart = 1
                                result = it.enabled[0]
                            }

                            (downX >= it.leftHandle.left - selectEdge &&
                                    downX <= it.leftHandle.right + selectEdge) -> {
                                it.dragPart = 2
                                result = it.enabled[1]
                            }

                            (downX >= it.rightHandle.left - selectEdge &&
                                    downX <= it.rightHandle.right + selectEdge) -> {
                                it.dragPart = 4
                                result = it.enabled[2]
                            }

                            else -> {
                                it.dragPart = 0
                                //手指没碰到，返回false，让手势继续分发至最外层响应scroll等手势
                            }
                        }

                        // Start point of the slop test in the move branch.
                        it.downX = it.eventX(event)
                    }

                    MotionEvent.ACTION_MOVE -> {

                        // Dragging only starts once the finger has moved more than touchSlop from
                        // the down point; until then no geometry changes and no callback fires.
                        if (it.state == 1 &&
                            abs(it.eventX(event) - it.downX) > it.touchSlop
                        ) {
                            it.state = 4
                        }

                        if (it.state == 4) {
                            // lastX is written after every event, and a move is applied only while
                            // it is positive.
                            if (it.lastX > 0) {
                                val offsetX = it.eventX(event) - it.lastX

                                when (it.dragPart) {
                                    1 -> {
                                        // The box moves as a whole: leftOffset is clamped to
                                        // 0..totalWidth-width. With total 1000 and width 300,
                                        // 650+100 gives 700.
                                        it.leftOffset =
                                            (it.leftOffset + offsetX).coerceAtLeast(0F)

                                        it.leftOffset = it.leftOffset
                                            .coerceAtMost(it.totalWidth - it.selectRect.width())

                                        //同步left操作点/选择框/right操作点位置
                                        it.selectRect.let { selectRect ->
                                            if (selectRect.left != it.leftOffset) {
                                                // Width is kept and the handles are re-attached just
                                                // outside both box edges.
                                                selectRect.set(
                                                    it.leftOffset,
                                                    selectRect.top,
                                                    it.leftOffset + selectRect.width(),
                                                    selectRect.bottom
                                                )

                                                it.leftHandle.set(
                                                    selectRect.left - it.leftHandle.width(),
                                                    it.leftHandle.top,
                                                    selectRect.left,
                                                    it.leftHandle.bottom
                                                )

                                                it.rightHandle.set(
                                                    selectRect.right,
                                                    it.rightHandle.top,
                                                    selectRect.right + it.rightHandle.width(),
                                                    it.rightHandle.bottom
                                                )
                                            }
                                        }
                                    }

                                    2 -> {
                                        // The left edge is clamped in order: not below 0, not past
                                        // right-minWidth, not before right-maxWidth, and not past
                                        // right-1. With right 500, min 100 and max 400, 450
                                        // becomes 400 and 50 becomes 100. The last clamp wins if
                                        // the rules conflict.
                                        it.leftOffset =
                                            (it.leftOffset + offsetX).coerceAtLeast(0F)

                                        //大于最小值
                                        if (it.minWidth > 0) {
                                            it.leftOffset = it.leftOffset
                                                .coerceAtMost(it.selectRect.right - it.minWidth)
                                        }

                                        //小于最大值
                                        if (it.maxWidth > 0) {
                                            it.leftOffset = it.leftOffset
                                                .coerceAtLeast(it.selectRect.right - it.maxWidth)
                                        }

                                        //不能超过右操作点偏移量
                                        it.leftOffset =
                                            it.leftOffset.coerceAtMost(it.selectRect.right - 1)

                                        //同步left操作点/选择框位置
                                        it.selectRect.let { selectRect ->
                                            if (selectRect.left != it.leftOffset) {
                                                // Only the left side of the box and the left handle
                                                // move; the right edge stays fixed.
                                                selectRect.set(
                                                    it.leftOffset,
                                                    selectRect.top,
                                                    selectRect.right,
                                                    selectRect.bottom
                                                )

                                                it.leftHandle.set(
                                                    selectRect.left - it.leftHandle.width(),
                                                    it.leftHandle.top,
                                                    selectRect.left,
                                                    it.leftHandle.bottom
                                                )
                                            }
                                        }
                                    }

                                    // The right handle changes the width, not the position. Width
                                    // grows by offsetX, is held at 0 or more, and is kept within
                                    // minWidth and maxWidth when those are positive.
                                    4 -> {

                                        //从选择框宽度增长，并且操作点不能超过totalWidth
                                        var newSelectRightOffset = (it.selectRect.width() +
                                                offsetX).coerceAtLeast(0F)

                                        //大于最小值
                                        if (it.minWidth > 0) {
                                            newSelectRightOffset = newSelectRightOffset.coerceAtLeast(it.minWidth)
                                        }

                                        //小于最大值
                                        if (it.maxWidth > 0) {
                                            newSelectRightOffset = newSelectRightOffset.coerceAtMost(it.maxWidth)
                                        }

                                        // The box may not pass totalWidth. With leftOffset 700 and
                                        // total 1000, a width of 250+80 is cut to 300.
                                        val realOffset = newSelectRightOffset
                                            .coerceAtMost(it.totalWidth - it.leftOffset)

                                        //同步选择框/right操作点位置
                                        it.selectRect.let { selectRect ->
                                            if (selectRect.width() != realOffset) {
                                                selectRect.set(
                                                    selectRect.left,
                                                    selectRect.top,
                                                    selectRect.left + realOffset,
                                                    selectRect.bottom
                                                )

                                                it.rightHandle.set(
                                                    selectRect.right,
                                                    it.rightHandle.top,
                                                    selectRect.right + it.rightHandle.width(),
                                                    it.rightHandle.bottom
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            //回调变化
                            val offset = it.leftOffset / it.totalWidth
                            val duration = it.selectRect.width() / it.totalWidth
                            // Reported every move while dragging, as fractions of totalWidth.
                            // leftOffset 200 and width 300 on 1000 give 0.2 and 0.3.
                            it.changeListener?.onBlockChanged(
                                it.id,
                                it.state,
                                it.dragPart,
                                offset,
                                duration
                            )

                        }

                    }

                    // Ending or cancelling the gesture puts the block back to no part grabbed and
                    // the not-dragging state.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        it.dragPart = 0
                        it.state = 1
                        it.downX = 0F
                        it.lastX = -1F
                    }
                }

                // Runs for every event on the selected block, including up and cancel, so the next
                // move measures its delta from here.
                it.lastX = it.eventX(event)
            }
        }


        return result
    }

    /**
     * Converts a duration into pixels in proportion to the seek bar. Zero or negative gives 0, and
     * a duration at or above the full duration is capped at the whole content length.
     */
    fun durationToWidth(duration: Int): Float {
        if (duration <= 0) {
            return 0F
        }

        return if (duration >= seekBar.mSeekBarDuration) {
            seekBar.contentLength
        } else {
            // 2500 of 10000 over 1000 pixels gives 250.
            duration * 1F /
                    seekBar.mSeekBarDuration *
                    seekBar.contentLength
        }
    }

    /**
     * Linear search by uuid that returns the first match. Data with an empty or null uuid never
     * matches.
     */
    fun findBlock(data: DATA): BLOCK? {
        if (!TextUtils.isEmpty(data.uuid)) {
            mAllBlock.forEach {
                if (data.uuid == it.data.uuid) {
                    return it
                }
            }
        }

        return null
    }

    /**
     * Looks the block up by uuid. It changes nothing when the block is missing or already in the
     * requested state, but always redraws.
     */
    fun setBlockSelected(data: DATA, isSelect: Boolean) {
        val block = findBlock(data)

        block?.let {
            if (it.isSelected != isSelect) {
                it.isSelected = isSelect

                if (isSelect) {
                    // Selecting a different block clears the old one's flag, keeping a single
                    // selection.
                    selectedBlock?.let { selectedBlock ->
                        if (it != selectedBlock) {
                            selectedBlock.isSelected = false
                        }
                    }

                    selectedBlock = it
                } else {
                    // Deselecting sets the tracked selection to null.
                    selectedBlock = null
                }
            }
        }
        seekBar.invalidate()
    }

    /**
     * Removes the block found by uuid and drops the selection if it pointed at that block, then
     * redraws even when nothing was found.
     */
    fun removeBlock(data: DATA) {
        val block = findBlock(data)

        block?.let {
            mAllBlock.remove(it)
            if (it == selectedBlock) {
                selectedBlock = null
            }
        }
        seekBar.invalidate()
    }

}
