/*
 * Turns a single-finger downward drag on a bound view into a swipe-to-close gesture. The host
 * forwards touch events to handleTouchEvent, which checks the touch point, the listener veto and
 * the pointer count before handleDrag runs the down/move/up state machine. While dragging,
 * updateViews moves and shrinks the drag view and fades the root background from one shared drag
 * percent, and reports that percent to DragCloseListener. Releasing past closeThresholdY closes;
 * otherwise performResume animates the view back. Both bindDragView and bindDragRoot must be
 * called first, because handleDrag returns false while either view is null.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.fragment.app.FragmentActivity

import com.prilanor.android.utils.ViewUtils
import app.video.animation.ValueAnimatorWrapper
import kotlin.math.abs
import kotlin.math.max

class DragCloseHelper(private val context: Context) {
    // 拖拽的View
    private var dragView: View? = null

    // 拖拽的布局
    private var rootView: View? = null

    // is Closed
    private var isClosed = false

    // 是否处于拖拽状态
    private var isDragging = false

    // 是否点中拖拽View
    private var isTouchDragView = false

    // 按下时的手指 id
    private var lastPointerId = 0

    // 上一次 移动的坐标
    private var lastTouchX = -1f

    /**
     * meetDragCondition compares each move against these previous-move coordinates, so the drag
     * decision uses per-event deltas and not the distance from the press.
     */
    private var lastTouchY = -1f

    // 上一次 按下的坐标
    // 拖动的距离和 percent 与之相关联
    private var lastDownX = -1f
    /**
     * -1 means no press is active; validateActionMove rejects moves while lastDownY holds -1, and
     * ACTION_UP/CANCEL set it back to -1.
     */
    private var lastDownY = -1f

    // 上一次 拖动View的移动的坐标
    private var lastTranslationX = 0f
    /**
     * Offset the view already had when this drag began; reset zeroes it, and the resume animation
     * keeps it in step with the animated values.
     */
    private var lastTranslationY = 0f

    // 当前 拖动View的移动的坐标
    private var currentTranslationX = 0f
    /**
     * Live offset of the drag view; reset leaves it alone, so only the end of the resume animation
     * brings it back to zero.
     */
    private var currentTranslationY = 0f

    // 拖动的监听器
    var dragCloseListener: DragCloseListener? = null

    // 是否需要自动关闭，如果不需要自动关闭，则回调监听
    var isAutoClose = true

    // 最后缩放大小
    var minScale = 0.5f

    // 高于500自动释放
    // 下拉关闭的阀值
    var closeThresholdY = 500

    // resume 过程中闭包
    private var resumeAnim: ValueAnimatorWrapper? = null

    // resume动画的执行时长
    var resumeDuration: Long = 100

    // Long Press 处理
    private var longPressRemoved = false
    /**
     * Once set, later moves are consumed without starting a drag until the next ACTION_DOWN calls
     * reset.
     */
    private var longPressPerformed = false

    // 添加长按事件
    var onLongClickListener: (() -> Unit)? = null

    /**
     * Yields 1 for no or upward offset and falls linearly with downward offset, e.g. height 1000
     * and translationY 300 give 0.7, which becomes background alpha 178 and scale 0.7.
     */
    private fun calculateDragPercent(): Float {
        val dragView = dragView ?: return 0f
        if (currentTranslationY < 0) {
            return 1f
        }
        // At translationY 800 on a 1000 px view this is 0.2; updateDragViewScale then lifts the
        // scale to minScale 0.5, but the alpha still follows 0.2.
        val f = 1f - abs(currentTranslationY / dragView.height)
        if (f > 1f) {
            return 1f
        } else if (f < 0f) {
            return 0f
        } else {
            return f
        }
    }

    private fun disallowDrag(event: MotionEvent): Boolean {
        return dragCloseListener?.disallowDrag(event) ?: false
    }

    private fun handleDrag(event: MotionEvent): Boolean {
        if (dragView == null || rootView == null) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                reset()
                lastTouchX = event.x
                lastTouchY = event.y
                lastDownX = event.x
                lastDownY = event.y
                lastPointerId = event.getPointerId(0)
                postLongPressRunnable()
            }
            MotionEvent.ACTION_MOVE -> {
                // 判断 move是为了当前手指是否发生改变了
                // 如果发生改变了 则 reset 各种状态
                if (!validateActionMove(event)) {
                    // A rejected move is still consumed, so the parent does not scroll on a stale
                    // or switched-finger gesture.
                    return true
                }

                // 移动这删除长按
                if (longPressPerformed) {
                    return true
                }

                removeLongPressRunnable()

                val currentX = event.x
                val currentY = event.y

                // 处理移动
                if (isDragging) {
                    updateViews(currentX, currentY)
                }

                // 判断是否满足条件，如果满足则开始移动
                if (!isDragging) {
                    // No slop threshold is used: the first move that goes down and is more
                    // vertical than horizontal starts the drag.
                    if (meetDragCondition(currentX, currentY)) {
                        isDragging = true

                        // 重置x,y坐标
                        lastDownX = currentX
                        lastDownY = currentY

                        dragCloseListener?.onDragStart()
                        updateViews(currentX, currentY)
                    }
                }

                // 不消费移动的信息，其他浏览器可以进行下拉，因此该操作需要永远移动最后
                lastTouchX = currentX
                lastTouchY = currentY
                // Moves are only claimed once a drag has started, so other scrollable content
                // keeps receiving them until then.
                return isDragging
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // 还原y坐标值
                lastDownY = -1f
                removeLongPressRunnable()

                if (isDragging) {
                    // Only a real ACTION_UP can close; ACTION_CANCEL always animates back. With
                    // the default 500, a release at translationY 520 closes and one at 480
                    // resumes.
                    if (event.actionMasked == MotionEvent.ACTION_UP && currentTranslationY > closeThresholdY) {
                        performClose()
                    } else {
                        performResume()
                    }
                    isDragging = false
                    return true
                }
            }
        }
        return false
    }

    /**
     * A second finger ends the gesture: an active drag is animated back and the event consumed,
     * otherwise state is cleared and the event passed on.
     */
    private fun handleFingers(): Boolean {
        if (isDragging) {
            isDragging = false
            performResume()
            return true
        } else {
            removeLongPressRunnable()
            reset()
            return false
        }
    }

    private fun meetDragCondition(currentX: Float, currentY: Float): Boolean {
        val absX = abs(currentY - lastTouchY)
        val absY = abs(currentX - lastTouchX)
        // Requires downward movement whose vertical delta exceeds its horizontal delta, e.g. a
        // move of dx 3, dy 10 qualifies but dx 10, dy 3 does not.
        return currentY - lastTouchY > 0 && absX > absY
    }

    private fun performClose() {
        isClosed = true
        // The listener is told about the close whether or not the activity is finished here.
        if (isAutoClose) {
            (context as? FragmentActivity)?.supportFinishAfterTransition()
        }
        dragCloseListener?.onDragClose()
    }

    private fun performResume() {
        val dragView = dragView ?: return
        if (resumeAnim?.isRunning() == true) {
            return
        }

        // A zero vertical offset skips the animation, which also keeps the ratio below from
        // dividing by zero; onDragCancel is not called in that case.
        if (currentTranslationY == 0f) {
            return
        }

        // Keeps the horizontal offset proportional during the return, e.g. tx 60, ty 300 gives
        // 0.2, so at ty 150 the view sits at tx 30.
        val translationRatio = currentTranslationX / currentTranslationY

        val resumeAnim = ValueAnimatorWrapper()
        resumeAnim.setUpdateTarget(floatArrayOf(currentTranslationY, 0f))
        resumeAnim.addValueListener(
            {
                currentTranslationY = it as Float

                // translationX 按比例随 translationY 一起还原
                currentTranslationX = currentTranslationY * translationRatio

                lastTranslationY = currentTranslationY
                lastTranslationX = currentTranslationX

                // view
                dragView.translationX = lastTranslationX
                dragView.translationY = lastTranslationY

                // scale
                if (currentTranslationY >= 0) {
                    val scalePercent = 1f - abs(currentTranslationY / dragView.height)
                    val tempScale = if (scalePercent < minScale) minScale else scalePercent
                    dragView.scaleX = tempScale
                    dragView.scaleY = tempScale
                }
            }
        )
        resumeAnim.duration = resumeDuration
        resumeAnim.addEndListener(
            {
                // Clearing the field lets the next performResume start a new animation instead of
                // returning early.
                this.resumeAnim = null
                rootView?.background?.mutate()?.alpha = 255
                currentTranslationY = 0f
                currentTranslationX = 0f
                dragCloseListener?.onDragCancel()
            }
        )

        resumeAnim.start()

        this.resumeAnim = resumeAnim
    }

    private fun postLongPressRunnable() {
        if (onLongClickListener == null) {
            // Marking the runnable as removed lets removeLongPressRunnable skip the
            // removeCallbacks call when nothing was posted.
            longPressRemoved = true
        } else {
            dragView?.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
        }
    }

    private fun removeLongPressRunnable() {
        // The flag stops callbacks from being removed more than once per gesture; reset clears it
        // on every ACTION_DOWN.
        if (longPressRemoved) {
            return
        }

        longPressRemoved = true
        dragView?.removeCallbacks(longPressRunnable)
    }

    /**
     * Clears the per-gesture state only; currentTranslation and isClosed are not touched here.
     */
    private fun reset() {
        isDragging = false
        lastTouchX = -1f
        lastTouchY = -1f
        lastDownX = -1f
        lastDownY = -1f
        lastTranslationX = 0f
        lastTranslationY = 0f
        longPressRemoved = false
        longPressPerformed = false
    }

    private fun updateDragViewScale(dragPercent: Float) {
        // 缩放最小不会小于 minScale
        val scaleValue = max(dragPercent, minScale)
        dragView?.let {
            it.translationX = currentTranslationX
            it.translationY = currentTranslationY
            it.scaleX = scaleValue
            it.scaleY = scaleValue
        }
    }

    private fun updateRootViewBackground(dragPercent: Float) {
        rootView?.background?.mutate()?.alpha = (dragPercent * 255).toInt()
    }

    private fun updateViews(currentX: Float, currentY: Float) {
        // Offset equals the finger travel since the anchor plus the prior offset, e.g. lastDownY
        // 400, currentY 700, lastTranslationY 0 gives translationY 300.
        currentTranslationX = currentX - lastDownX + lastTranslationX
        currentTranslationY = currentY - lastDownY + lastTranslationY

        // 更新背景和缩放比例
        val dragPercent = calculateDragPercent()
        updateRootViewBackground(dragPercent)
        updateDragViewScale(dragPercent)
        dragCloseListener?.onDragging(dragPercent)
    }

    private fun validateActionMove(event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_MOVE) {
            return false
        }

        if (lastDownY == -1f) {
            return false
        }

        // A different first pointer means the finger switched, so any drag is animated back and
        // the gesture starts over.
        if (lastPointerId != event.getPointerId(0)) {
            if (isDragging) {
                performResume()
            }
            reset()
            return false
        }
        return true
    }

    /**
     * 设置 拖拽View
     */
    fun bindDragView(dragView: View): DragCloseHelper {
        this.dragView = dragView
        return this
    }

    /**
     * 设置 拖拽的布局 （设置背景透明度，没有则不需要设置）
     */
    fun bindDragRoot(rootView: View): DragCloseHelper {
        this.rootView = rootView
        return this
    }

    fun handleTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The hit test runs only on ACTION_DOWN and uses raw screen coordinates; its result
            // holds for the rest of the gesture.
            isTouchDragView = ViewUtils.isPointInView(dragView, event.rawX, event.rawY)
        }

        // 判断是否离开了 dragView
        if (!isTouchDragView) {
            return false
        }

        // 判断当前是否允许拖
        if (disallowDrag(event)) {
            return false
        }

        // 是否多指操作
        if (event.pointerCount > 1) {
            return handleFingers()
        }

        return handleDrag(event)
    }

    fun isClosed(): Boolean = isClosed

    fun isDragging(): Boolean = isDragging

    /**
     * Posted on the drag view after the system long-press timeout; the first move or release
     * removes it before it can run.
     */
    private val longPressRunnable = object : Runnable {
        override fun run() {
            longPressPerformed = true
            onLongClickListener?.invoke()
        }
    }
}
