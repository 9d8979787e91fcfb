/*
 * Holds the blocks drawn on an EditSeekBar and turns touch gestures on the selected block into
 * moves or edge trims. Each block's width and start offset are scaled from its duration and start
 * time against the seek bar's total duration and content length. These values are computed once in
 * addBlock and not recomputed here. Blocks are looked up by UUID, and add, select, remove and
 * clearSelection update the pressed flags and selectedBlock, then invalidate the seek bar so draw
 * repaints each block at the current scroll offset. handleTouch acts only on the selected, pressed
 * block: ACTION_DOWN picks a drag target, ACTION_MOVE reshapes clipRect once movement passes the
 * touch slop and reports fractions to the listener, and ACTION_UP or ACTION_CANCEL resets the drag
 * fields.
 */
package com.selvinor.module.tpl.edit.assist.base

import android.graphics.Canvas
import android.text.TextUtils
import android.view.MotionEvent
import app.timeline.block.TimelineBlock
import com.selvinor.module.tpl.edit.assist.EditSeekBar
import tpl.edit.engine.SeekHandle
import kotlin.math.max
import kotlin.math.min

class EditBlockMgrBase<DATA : TimelineBlock, BLOCK : SeekHandle<DATA>>(
    val seekBar: EditSeekBar
) {
    /**
     * The list is created on first access and is kept in insertion order, which is also the order
     * draw paints the blocks in.
     */
    private val blockList by lazy {
        ArrayList<BLOCK>()
    }

    /**
     * Only this block receives touch handling; the methods below move the pressed flag together
     * with this field.
     */
    var selectedBlock: BLOCK? = null

    /**
     * Scales linearly and clamps the result to the range 0 to contentLength; e.g. with total
     * duration 10000 and contentLength 500, a duration of 2000 gives 2000/10000*500 = 100f.
     */
    fun durationToWidth(duration: Int): Float {
        if (duration <= 0) {
            return 0f
        }

        // When the total is zero or negative, any positive duration returns here, so the division
        // below only runs with a total larger than the duration.
        if (duration >= seekBar.mSeekBarDuration) {
            return seekBar.contentLength.toFloat()
        }

        return duration.toFloat() / seekBar.mSeekBarDuration * seekBar.contentLength
    }

    fun getAllBlocks(): ArrayList<BLOCK> {
        return blockList
    }

    fun selectBlock(data: DATA, selected: Boolean) {
        val block = findBlock(data)
        // Nothing changes when the block is missing or already in the requested state, but the
        // seek bar is still invalidated.
        if (block != null && block.pressed != selected) {
            block.pressed = selected
            if (selected) {
                // Unpresses the previously selected block so that selecting one block releases the
                // other.
                selectedBlock?.let { lastBlock ->
                    if (block != lastBlock) {
                        lastBlock.pressed = false
                    }
                }
                selectedBlock = block

            } else {
                // Deselecting clears selectedBlock without checking that it referred to this same
                // block.
                selectedBlock = null
            }
        }

        seekBar.invalidate()
    }

    /**
     * A null or empty UUID matches nothing, so no scan is done; otherwise the first block with an
     * equal UUID is returned, so when UUIDs repeat the earliest added block wins.
     */
    fun findBlock(data: DATA): BLOCK? {
        if (!TextUtils.isEmpty(data.UUID)) {
            getAllBlocks().forEach { other ->
                val otherData = other.data

                if (data.UUID == otherData.UUID) {
                    return other
                }
            }
        }

        return null
    }

    fun addBlock(block: BLOCK, data: DATA, selected: Boolean) {
        block.pressed = selected

        // durationToWidth(1000) is passed to layout as its seventh argument; both widths use the
        // same scale.
        val width = durationToWidth(data.blockDuration)
        val contentLength = durationToWidth(1000)

        // The start offset is negative and proportional to the start time; e.g. start 2500 of
        // total 10000 with contentLength 400 gives left = -100.
        val left = -seekBar.contentLength *
                (data.blockStartTime * 1F / seekBar.mSeekBarDuration)

        block.layout(
            seekBar.origin.toFloat(),
            seekBar.contentLength.toFloat(),
            seekBar.height.toFloat(),
            left,
            seekBar.mVerticalPadding,
            width,
            contentLength,
            seekBar.contentLength.toFloat()
        )

        // The block is appended without checking for an existing UUID, so a repeated add leaves
        // two entries and findBlock returns the older one.
        getAllBlocks().add(block)
        if (selected) {
            selectedBlock?.pressed = false
            selectedBlock = block
        }

        seekBar.invalidate()
    }

    fun removeBlock(data: DATA) {
        // Only the first match is removed, and the selection is dropped when that block was the
        // selected one.
        findBlock(data)?.let {
            getAllBlocks().remove(it)
            if (it == selectedBlock) {
                selectedBlock = null
            }
        }

        seekBar.invalidate()
    }

    fun clearSelection() {
        selectedBlock?.pressed = false
        selectedBlock = null

        seekBar.invalidate()
    }

    fun draw(canvas: Canvas) {
        getAllBlocks().forEach {
            // Each block gets the seek bar's current scroll offset right before drawing, so
            // scrolling only needs a redraw, not a new layout.
            it.offset = seekBar.offset.toFloat()
            it.draw(canvas)
        }
    }

    /**
     * Returns the handleStates flag of the zone hit on ACTION_DOWN; on every other action, or when
     * no block is selected and pressed, it returns false.
     */
    fun handleTouch(event: MotionEvent): Boolean {
        var intercept = false

        selectedBlock?.let { handle ->
            if (handle.pressed) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val touchPosition = handle.getTouchPosition(event)

                        // dragState: 1 整段, 2 左手柄, 4 右手柄, 0 无
                        if (touchPosition <= handle.clipRect.right - 20 &&
                            touchPosition >= handle.clipRect.left + 20
                        ) {
                            handle.dragState = 1

                            intercept = handle.handleStates[0]
                        } else if (touchPosition <= handle.leftHandleRect.right + 20 &&
                            touchPosition >= handle.leftHandleRect.left - 20
                        ) {
                            handle.dragState = 2
                            intercept = handle.handleStates[1]
                        } else if (touchPosition <= handle.rightHandleRect.right + 20 &&
                            touchPosition >= handle.rightHandleRect.left - 20
                        ) {
                            handle.dragState = 4
                            intercept = handle.handleStates[2]
                        } else {
                            handle.dragState = 0
                        }

                        // lastX anchors the slop check on ACTION_MOVE; it is not the baseline for
                        // drag deltas.
                        handle.lastX = handle.getTouchPosition(event)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // dragMode: 1 按下, 4 拖动中
                        if (handle.dragMode == 1 &&
                            Math.abs(handle.getTouchPosition(event) - handle.lastX) > handle.touchSlop
                        ) {
                            handle.dragMode = 4
                        }

                        if (handle.dragMode == 4) {
                            // progress holds the previous event's position, so diffX is the step
                            // since the last event, not since ACTION_DOWN; positions of 0 or less
                            // skip the geometry update.
                            if (handle.progress > 0) {
                                val diffX = handle.getTouchPosition(event) - handle.progress
                                when (handle.dragState) {
                                    1 -> {
                                        // 左移动钳位
                                        handle.clipLeft =
                                            max(
                                                handle.clipLeft + diffX,
                                                0F
                                            )
                                        handle.clipLeft =
                                            min(
                                                handle.clipLeft,
                                                handle.left - handle.clipRect.width()
                                            )
                                        // 如果位置有变化
                                        if (handle.clipRect.left != handle.clipLeft) {
                                            // The width is kept and both handle rects are
                                            // re-anchored to sit flush against the clip's new left
                                            // and right edges.
                                            handle.clipRect.set(
                                                handle.clipLeft,
                                                handle.clipRect.top,
                                                handle.clipLeft + handle.clipRect.width(),
                                                handle.clipRect.bottom
                                            )

                                            handle.leftHandleRect.set(
                                                handle.clipRect.left - handle.leftHandleRect.width(),
                                                handle.leftHandleRect.top,
                                                handle.clipRect.left,
                                                handle.leftHandleRect.bottom
                                            )

                                            handle.rightHandleRect.set(
                                                handle.clipRect.right,
                                                handle.rightHandleRect.top,
                                                handle.clipRect.right + handle.rightHandleRect.width(),
                                                handle.rightHandleRect.bottom
                                            )
                                        }
                                    }

                                    2 -> {
                                        // 左移动钳位
                                        handle.clipLeft =
                                            max(
                                                handle.clipLeft + diffX,
                                                0F
                                            )
                                        if (handle.minValue > 0) {
                                            handle.clipLeft = min(
                                                handle.clipLeft,
                                                handle.clipRect.right - handle.minValue
                                            )
                                        }
                                        if (handle.maxValue > 0) {
                                            handle.clipLeft = max(
                                                handle.clipLeft,
                                                handle.clipRect.right - handle.maxValue
                                            )
                                        }
                                        handle.clipLeft =
                                            min(
                                                handle.clipLeft,
                                                handle.clipRect.right - 1
                                            )
                                        // 如果开始时间有变化
                                        if (handle.clipRect.left != handle.clipLeft) {
                                            handle.clipRect.set(
                                                handle.clipLeft,
                                                handle.clipRect.top,
                                                handle.clipRect.right,
                                                handle.clipRect.bottom
                                            )

                                            // Only the left handle follows; the right edge and
                                            // right handle stay where they were.
                                            handle.leftHandleRect.set(
                                                handle.clipRect.left - handle.leftHandleRect.width(),
                                                handle.leftHandleRect.top,
                                                handle.clipRect.left,
                                                handle.leftHandleRect.bottom
                                            )
                                        }
                                    }

                                    4 -> {
                                        // Right-edge trim works on the width: the floor is 0, then
                                        // minValue, then maxValue caps it. Finally the right edge
                                        // cannot pass handle.left. E.g. width 200, diffX 60,
                                        // maxValue 240, handle.left 400, clipLeft 150: 260 becomes
                                        // 240, then min(240, 250) = 240.
                                        var clipRight = handle.clipRect.width() + diffX
                                        clipRight = max(clipRight, 0F)
                                        if (handle.minValue > 0) {
                                            clipRight = max(
                                                clipRight,
                                                handle.minValue
                                            )
                                        }

                                        if (handle.maxValue > 0) {
                                            clipRight =
                                                min(
                                                    clipRight,
                                                    handle.maxValue
                                                )
                                        }

                                        clipRight = min(
                                            clipRight,
                                            handle.left - handle.clipLeft
                                        )

                                        // 如果结束时间有变化
                                        if (handle.clipRect.width() != clipRight) {
                                            handle.clipRect.set(
                                                handle.clipRect.left,
                                                handle.clipRect.top,
                                                handle.clipRect.left + clipRight,
                                                handle.clipRect.bottom
                                            )

                                            handle.rightHandleRect.set(
                                                handle.clipRect.right,
                                                handle.rightHandleRect.top,
                                                handle.clipRect.right + handle.rightHandleRect.width(),
                                                handle.rightHandleRect.bottom
                                            )
                                        }
                                    }
                                }
                            }

                            // Both values are fractions of handle.left; e.g. handle.left 400,
                            // clipLeft 100 and width 200 report 0.25 and 0.5. They are sent on
                            // every move while dragging, even when the clip did not change.
                            val ss = handle.clipLeft / handle.left
                            val ds = handle.clipRect.width() / handle.left
                            handle.listener?.onSeekChanged(
                                handle.tag,
                                handle.dragMode,
                                handle.dragState,
                                ss,
                                ds
                            )
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Resetting dragMode to 1 means the next gesture has to pass the touch
                        // slop again before it can move anything.
                        handle.dragState = 0
                        handle.dragMode = 1
                        handle.lastX = 0F
                        handle.progress = -1F
                    }
                }

                // This runs after every action, including up and cancel, so progress always ends
                // up as the latest touch position and becomes the baseline for the next diffX.
                handle.progress = handle.getTouchPosition(event)
            }
        }

        return intercept
    }
}
