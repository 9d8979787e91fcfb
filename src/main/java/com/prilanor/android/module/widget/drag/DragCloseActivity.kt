/*
 * Lets a screen be closed by dragging one view downward. A single DragCloseHelper is built lazily
 * from the subclass's drag and background views, and dispatchTouchEvent runs it through down,
 * move, up/cancel and multi-touch steps. The activity registers itself as the helper's touch
 * interceptor and as one of its listeners. As a result, a release past the dismiss distance
 * finishes the activity, and the other listener callbacks stay empty for subclasses to fill. An
 * event is consumed only in the branches below that set consume; every other event goes on to the
 * normal dispatch.
 */
package com.prilanor.android.module.widget.drag

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import app.view.common.AppResources
import app.base.core.view.widget.drag.DragListener
import app.base.core.view.widget.drag.TouchInterceptor
import com.prilanor.android.module.base.LocalActivityBase
import ext.view.touch.isPointInView
import kotlin.math.absoluteValue

abstract class DragCloseActivity : LocalActivityBase(), TouchInterceptor, DragListener {

    /**
     * Lazy, so the abstract getDragView and getBackgroundView are first called on first touch and
     * not while the activity is being constructed. finishOnRelease is off because onRelease below
     * finishes the activity itself. The dismiss distance is 7% of the screen height: a 2000 px
     * screen gives 140 px.
     */
    val dragHelper: DragCloseHelper by lazy {
        val context = this@DragCloseActivity
        val dragHelper = DragCloseHelper(context)
        dragHelper.backgroundView = getBackgroundView()
        dragHelper.dragView = getDragView()
        dragHelper.finishOnRelease = false
        dragHelper.dismissDistance = (AppResources.getScreenHeight() * 0.07f).toInt()
        dragHelper.touchListener = context
        // The guard keeps the activity from being added twice, which would call each listener
        // callback twice.
        if (!dragHelper.listeners.contains(context)) {
            dragHelper.listeners.add(context)
        }
        return@lazy dragHelper
    }

    abstract fun getDragView(): View

    abstract fun getBackgroundView(): View

    /**
     * The helper calls this when an ACTION_UP ends a drag beyond dismissDistance.
     */
    override fun onRelease() {
        finish()
    }

    override fun onDrag(ratio: Float) {
    }

    override fun hideAll() {
    }

    override fun showAll() {
    }

    /**
     * Returning false never vetoes an event. A subclass can return true to let that event skip
     * drag handling and go straight to super.
     */
    override fun onInterceptTouch(event: MotionEvent): Boolean {
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        var consume = false
        val dragHelper = dragHelper
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            // Whether the gesture is on the drag view is decided once, on ACTION_DOWN, from screen
            // coordinates. Later events of the same gesture reuse that answer.
            dragHelper.touchOnView = dragHelper.dragView?.isPointInView(event.rawX, event.rawY) ?: false
        }
        if (dragHelper.touchOnView && dragHelper.touchListener?.onInterceptTouch(event) != true) {
            // A second finger ends the gesture. If no drag is in progress, the state is simply
            // reset. If a drag is in progress, the view animates back and the event is consumed.
            if (event.pointerCount > 1) {
                if (!dragHelper.dragging) {
                    dragHelper.reset()
                } else {
                    dragHelper.dragging = false
                    dragHelper.animateRestore()
                    consume = true
                }
            } else if (dragHelper.dragView != null && dragHelper.backgroundView != null) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // The start point and pointer id are recorded. A long press is scheduled
                        // only if a callback exists. Otherwise longPressCancelled is set so that
                        // cancelLongPress does nothing.
                        dragHelper.reset()
                        dragHelper.lastX = event.x
                        dragHelper.lastY = event.y
                        dragHelper.downX = event.x
                        dragHelper.downY = event.y
                        dragHelper.pointerId = event.getPointerId(0)
                        if (dragHelper.onLongPress == null) {
                            dragHelper.longPressCancelled = true
                        } else {
                            dragHelper.dragView?.postDelayed(dragHelper.longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var moving = true
                        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                            // downY of -1 means there is no live gesture, for example after an up
                            // or cancel. A move from a different pointer id restores the view and
                            // resets the state. In both cases moving is false.
                            if (dragHelper.downY != -1f) {
                                if (dragHelper.pointerId == event.getPointerId(0)) {
                                    moving = true
                                } else {
                                    if (dragHelper.dragging) {
                                        dragHelper.animateRestore()
                                    }
                                    dragHelper.reset()
                                    moving = false
                                }
                            } else {
                                moving = false
                            }
                        }
                        // When moving is false or the drag is locked, the move is still consumed,
                        // so child views don't receive it.
                        if (moving && !dragHelper.dragLocked) {
                            val curX = event.x
                            val curY = event.y
                            // The deltas are measured from the previous event, not from the down
                            // point. A single move step therefore has to pass touchSlop to count
                            // as a long move.
                            val dx = (event.x - dragHelper.lastX).absoluteValue
                            val dy = (event.y - dragHelper.lastY).absoluteValue
                            // 长按条件
                            val longMove = dx > dragHelper.touchSlop || dy > dragHelper.touchSlop
                            if (longMove) {
                                dragHelper.cancelLongPress()
                            }
                            // 触发drag移动
                            if (dragHelper.dragging) {
                                dragHelper.moveDrag(event)
                            }

                            // 触发drag开启
                            val vertical = event.y - dragHelper.lastY > 0 && dy > dx
                            if (!dragHelper.dragging && longMove && vertical) {
                                dragHelper.dragging = true
                                // The down point is moved to the current point, so the translation
                                // starts from the base translation instead of jumping by the slop.
                                dragHelper.downX = curX
                                dragHelper.downY = curY
                                dragHelper.listeners.forEach {
                                    it.hideAll()
                                }
                                dragHelper.moveDrag(event)
                            }
                            dragHelper.lastX = curX
                            dragHelper.lastY = curY
                            // Taps and sideways or upward moves aren't consumed unless a drag is
                            // in progress, so children still get them.
                            consume = dragHelper.dragging
                        } else {
                            consume = true
                        }
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        // Clearing downY makes further moves be ignored until the next
                        // ACTION_DOWN.
                        dragHelper.downY = -1f
                        dragHelper.cancelLongPress()
                        if (dragHelper.dragging) {
                            // Only ACTION_UP can dismiss, and a cancel always restores. With
                            // dismissDistance 140, a translateY of 200 dismisses, while 100
                            // animates back.
                            if (event.actionMasked == MotionEvent.ACTION_UP && dragHelper.translateY > dragHelper.dismissDistance) {
                                dragHelper.dismissing = true
                                dragHelper.listeners.forEach {
                                    it.onRelease()
                                }
                                if (dragHelper.finishOnRelease) {
                                    val helperContext = dragHelper.context
                                    (helperContext as? FragmentActivity)?.supportFinishAfterTransition()
                                }
                            } else {
                                dragHelper.animateRestore()
                            }
                            dragHelper.dragging = false
                            consume = true
                        }
                    }
                }
            }
        }
        // A consumed event is not passed to the activity's normal dispatch.
        return consume || super.dispatchTouchEvent(event)
    }
}
