/*
 * Holds the state of one drag gesture and applies it to the drag view. Translation follows the
 * finger, while scale and background alpha shrink with downward distance, and each listener
 * receives the resulting ratio. DragCloseActivity sets these fields directly from its touch
 * handling. It calls reset at gesture boundaries, moveDrag on each drag step, and animateRestore
 * to return the view. A DragFadeController is registered as the first listener when the helper is
 * created.
 */
package com.prilanor.android.module.widget.drag

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.video.animation.ValueAnimatorWrapper
import app.base.core.view.widget.drag.DragFadeController
import app.base.core.view.widget.drag.DragListener
import app.base.core.view.widget.drag.LongPressRunnable
import app.base.core.view.widget.drag.TouchInterceptor
import kotlin.math.abs

class DragCloseHelper(val context: Context) {

    var pointerId: Int = 0 // 按下时的pointerId
    var baseTranslateX = 0f // 上次滑动结束translateX
    var baseTranslateY = 0f // 上次滑动结束translateY
    var translateY = 0f // 当前滑动距离
    var translateX = 0f // 当前滑动距离
    var dragView: View? = null // 跟随移动的view
    var backgroundView: View? = null // 背景alpha跟随变化
    var animator: ValueAnimatorWrapper? = null

    var touchOnView = false // 在dragView上触发touch事件才拦截
    var longPressCancelled = false // 长按手势是否已被移动事件取消
    var dragLocked = false // 被锁住时无法拖动
    var touchListener: TouchInterceptor? = null // 返回true时不处理本次事件

    /**
     * The runnable is built with this helper and is posted on the drag view after the long-press
     * timeout.
     */
    var longPressRunnable: Runnable = LongPressRunnable(this)
    var onLongPress: (() -> Unit)? = null

    var dragging: Boolean = false
    var dismissing: Boolean = false
    var lastX = -1f
    var lastY = -1f
    var downX = -1f
    var downY = -1f
    val listeners = mutableListOf<DragListener>()
    val attachedViews: MutableList<View> = mutableListOf()

    /**
     * The slop comes from the device's view configuration, scaled for density.
     */
    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    var animDuration = 100L
    var finishOnRelease = true

    /**
     * The scale never drops below this value, however far the view is dragged.
     */
    var minScale = 0.5f

    /**
     * This is the default. DragCloseActivity replaces it with a share of the screen height.
     */
    var dismissDistance: Int = 500

    init {
        val fadeController = DragFadeController(this)
        if (!listeners.contains(fadeController)) {
            listeners.add(fadeController)
        }
    }

    /**
     * Returns without effect if there is no drag view, if an animation is running, or if
     * translateY is 0. X is kept proportional to Y, so the view returns in a straight line. With
     * translateX 50 and translateY 200 the factor is 0.25, so at Y 100 the X value is 25.
     */
    fun animateRestore() {
        val view = dragView ?: return
        if (animator?.isRunning == true) {
            return
        }
        val scale = if (translateY != 0f) {
            translateX / translateY
        } else {
            return
        }
        val restoreAnimator = ValueAnimatorWrapper(false, 1)
        restoreAnimator.setUpdateTarget(floatArrayOf(translateY, 0f))
        restoreAnimator.addValueListener {
            // The base translation is updated on every frame, so a drag started during the
            // animation continues from the view's current position.
            translateY = it as Float
            translateX = scale * translateY
            baseTranslateY = translateY
            baseTranslateX = translateX
            view.translationX = translateX
            view.translationY = baseTranslateY
            if (translateY >= 0) {
                val s = (1f - (abs((translateY) / view.height))).coerceAtLeast(minScale)
                view.scaleX = s
                view.scaleY = s
            }
        }
        restoreAnimator.duration = animDuration
        // The cancel callback sets the background fully opaque, zeroes the translation and calls
        // showAll on every listener.
        restoreAnimator.addCancelListener {
            animator = null
            backgroundView?.background?.mutate()?.alpha = 255
            translateY = 0f
            translateX = 0f
            listeners.forEach {
                it.showAll()
            }
        }
        restoreAnimator.start()
        animator = restoreAnimator
    }

    /**
     * The flag makes repeated calls harmless and skips removal when no long press was scheduled.
     */
    fun cancelLongPress() {
        if (longPressCancelled) {
            return
        }
        longPressCancelled = true
        dragView?.removeCallbacks(longPressRunnable)
    }

    /**
     * Clears per-gesture state only. translateX, translateY and dismissing are left as they are.
     */
    fun reset() {
        dragging = false
        lastX = -1f
        lastY = -1f
        downX = -1f
        downY = -1f
        baseTranslateX = 0f
        baseTranslateY = 0f
        longPressCancelled = false
        dragLocked = false
    }

    fun moveDrag(event: MotionEvent) {
        // The translation is the finger's offset from the down point plus the translation left by
        // the previous gesture.
        translateX = event.x - downX + baseTranslateX
        translateY = event.y - downY + baseTranslateY

        // The ratio is 1 minus the downward distance over the view height, clamped to 0..1, and
        // any upward drag gives 1. For a 1000 px view, translateY 300 gives ratio 0.7, alpha 178
        // and scale 0.7. translateY 800 gives ratio 0.2, alpha 51 and scale 0.5, set by minScale.
        val ratio = dragView?.let { view ->
            if (translateY >= 0) {
                (1f - (abs((translateY) / view.height))).coerceAtMost(1f).coerceAtLeast(
                    0f
                )
            } else {
                1f
            }
        } ?: 0f
        backgroundView?.background?.mutate()?.alpha = (255 * ratio).toInt()

        val scale = ratio.coerceAtLeast(minScale)
        dragView?.let {
            it.translationX = translateX
            it.translationY = translateY
            it.scaleX = scale
            it.scaleY = scale
        }

        listeners.forEach {
            it.onDrag(ratio)
        }
    }
}
