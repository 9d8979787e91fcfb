/*
 * Stretches a header view inside this CoordinatorLayout when the user pulls down, and springs it
 * back afterwards. Touches are watched in dispatchTouchEvent before normal dispatch. Nothing runs
 * until setHeaderView and setHeaderOriginalHeight have supplied the header and bound the first
 * FixAppBarLayout child whose behavior is a DragViewBehavior. Each move goes through applyDrag,
 * which keeps the extra height within maxDragHeight. On release, either FlingRunnable keeps
 * stretching or startHeaderResumeAnim animates the header back. Changes to dragState tell
 * dragListener when a drag starts, moves and ends.
 */
package com.prilanor.android.module.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller

import androidx.annotation.FloatRange
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.DragViewBehavior
import com.google.android.material.appbar.FixAppBarLayout

import app.orientation.DragHeightRunnable
import app.orientation.DragOffsetListener
import app.orientation.OrientationCallback
import app.video.animation.ValueAnimatorWrapper
import com.prilanor.android.utils.ScreenUtils

import kotlin.math.abs
import kotlin.math.pow

class DragCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs, 0) {
    /**
     * Both fling limits are in pixels per second, the same units computeCurrentVelocity(1000, ...)
     * gives on release.
     */
    private val maxFlingVelocity: Float = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    private val minFlingVelocity: Float = ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()
    private var appBarLayout: FixAppBarLayout? = null
    private var headerView: View? = null
    /**
     * Zero means not set yet, which keeps isReady false and turns off all drag handling.
     */
    private var headerOriginalHeight: Int = 0
    private val flingRunnable = FlingRunnable(context)
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var velocityTracker: VelocityTracker? = null
    /**
     * Limits the stretched height: the extra offset can be at most maxDragHeight -
     * headerOriginalHeight. It starts at half of ScreenUtils.getScreenWidth().
     */
    private var maxDragHeight: Int = ScreenUtils.getScreenWidth() / 2
    var dragListener: OrientationCallback? = null
    /** The app bar's offset, kept by DragOffsetListener (0 = fully expanded). */
    @JvmField
    var appBarOffset = DEFAULT_FLAG
    var enableFling: Boolean = true
    var enableDrag: Boolean = true
    @FloatRange(from = 0.0, to = 1.0)
    private var dampFactor = 0.8
    @FloatRange(from = 0.0, to = 1.0)
    private var flingFactor = 0.2
    var headerResumeDuration = 400L
    private var dragOffset: Int = 0
    /**
     * Extra header height above headerOriginalHeight, which applyDrag clamps to 0..maxDragHeight -
     * headerOriginalHeight.
     */
    private var headerDragOffset: Int = 0
    private var isDragging: Boolean = false
    private var headerAnimator: ValueAnimatorWrapper? = null
    private var lastX: Int = -1
    private var lastY: Int = -1
    /**
     * The touch slop is measured from this ACTION_DOWN position, not from the previous move.
     */
    private var initialY: Int = -1
    private var activePointerId: Int = -1
    var dragState: DragState = DragState.END
        /**
         * The listener is called before the new value is stored. END to START calls onDisable,
         * START or DRAGGING to END calls onEnable, and each set to DRAGGING reports the current
         * dragOffset. Repeating START or END calls nothing.
         */
        private set(value) {
            if (field == DragState.END && value == DragState.START) {
                dragListener?.onDisable()
            } else if ((field == DragState.START || field == DragState.DRAGGING) && value == DragState.END) {
                dragListener?.onEnable()
            } else if (value == DragState.DRAGGING) {
                dragListener?.onRotation(dragOffset)
            }
            field = value
        }

    fun getMaxDragHeight(): Int {
        return this.maxDragHeight
    }

    fun setMaxDragHeight(maxHeight: Int) {
        this.maxDragHeight = maxHeight
    }

    /**
     * If an app bar is bound, this also passes the height to its DragViewBehavior. isReady needs
     * the height to be nonzero.
     */
    fun setHeaderOriginalHeight(originalHeight: Int) {
        this.headerOriginalHeight = originalHeight
        bindAppBarLayout()
        appBarLayout?.let {
            val behavior = it.behavior
            if (behavior is DragViewBehavior) {
                (behavior as DragViewBehavior).setHeaderOriginalHeight(originalHeight)
            }
        }
    }

    /**
     * Binds at most once. If no child matches, appBarLayout stays null and the next call scans the
     * children again.
     */
    private fun bindAppBarLayout() {
        if (appBarLayout != null) return

        val n = childCount
        if (n > 0) {
            for (i in 0 until n) {
                val view = getChildAt(i)
                if (view is FixAppBarLayout) {
                    if (view.behavior is DragViewBehavior) {
                        appBarLayout = view
                        break
                    }
                }
            }
        }

        appBarLayout?.let {
            // The early return means the offset listener is added only on the first successful
            // bind, so it is never added twice.
            it.behavior?.setDragCallback(AlwaysDragCallback())
            it.addOnOffsetChangedListener(DragOffsetListener(this@DragCoordinatorLayout))
        }
    }

    fun setHeaderView(headerView: View) {
        this.headerView = headerView
        // DragHeightRunnable runs later on the header's message queue, after this method returns.
        headerView.post(DragHeightRunnable(this, headerView))

        bindAppBarLayout()
        appBarLayout?.let {
            val behavior = it.behavior
            if (behavior is DragViewBehavior) {
                (behavior as DragViewBehavior).setHeaderView(headerView)
            }
        }
    }

    fun getDampFactor(): Double {
        return this.dampFactor
    }

    fun setDampFactor(@FloatRange(from = 0.0, to = 1.0) dampFactor: Double) {
        this.dampFactor = dampFactor
    }

    fun getFlingFactor(): Double {
        return this.flingFactor
    }

    fun setFlingFactor(@FloatRange(from = 0.0, to = 1.0) flingFactor: Double) {
        this.flingFactor = flingFactor
    }

    /**
     * Touch, fling and resume code all check this first.
     */
    fun isReady(): Boolean {
        return appBarLayout != null && headerView != null && headerOriginalHeight != 0
    }

    override fun dispatchTouchEvent(mv: MotionEvent): Boolean {
        // Drag tracking sees each event first, and super still runs, so children still get the
        // whole gesture. MotionEvent throws IllegalArgumentException for a bad pointer index; drag
        // handling simply skips that event.
        if (enableDrag) {
            try {
                handleTouchEvent(mv)
            } catch (ignored: IllegalArgumentException) {
            }
        }
        return super.dispatchTouchEvent(mv)
    }

    private var visibleRect = Rect()

    private fun handleTouchEvent(event: MotionEvent) {
        if (!isReady()) return
        val pointerIndex: Int
        var x: Int
        var y: Int
        val dy: Int
        val dx: Int
        val minVelocityY: Int
        // Although named pointerId, this is the action index, and it is used as a pointer index.
        val pointerId = event.actionIndex
        val header = headerView
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                header?.let {
                    if (isReady()) {
                        headerAnimator?.let { animator ->
                            if (animator.isRunning()) {
                                animator.cancel()
                            }
                        }
                    }
                    flingRunnable.stopFling()
                    // A header that is not at its resting height, for example after a cancelled
                    // resume animation, continues as a drag right away without the slop check. Its
                    // offset is read from the real height because the animation changes only
                    // layout params.
                    isDragging = it.height != headerOriginalHeight
                    if (isDragging) {
                        dragState = DragState.START
                    }
                    headerDragOffset = if (isDragging) it.height - headerOriginalHeight else 0

                    activePointerId = event.getPointerId(0)
                    lastX = event.x.toInt()
                    lastY = event.y.toInt()
                    initialY = lastY
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = event.getPointerId(pointerId)
                lastX = event.getX(pointerId).toInt()
                lastY = event.getY(pointerId).toInt()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (event.getPointerId(pointerId) == activePointerId) {
                    // Picks the highest index other than the lifted one. With three pointers,
                    // lifting index 2 moves tracking to index 1, and lifting index 0 or 1 moves it
                    // to index 2.
                    pointerIndex = if (pointerId == event.pointerCount - 1) {
                        event.pointerCount - 2
                    } else {
                        event.pointerCount - 1
                    }
                    activePointerId = event.getPointerId(pointerIndex)
                    lastX = event.getX(pointerIndex).toInt()
                    lastY = event.getY(pointerIndex).toInt()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex == -1) return
                x = event.getX(pointerIndex).toInt()
                y = event.getY(pointerIndex).toInt()
                dx = x - lastX
                dy = y - lastY
                lastX = x
                lastY = y
                var shouldDrag = true
                // 不是正在拖拽
                if (!isDragging) {
                    // 当前x和y判定为上下滑动触发
                    val touchSlopEnough = abs(y - initialY) > touchSlop
                    // A move starts a drag only if the total travel since down passes touchSlop
                    // and this step's dy is more than twice dx. For example, slop 8, travel 12, dy
                    // 6 and dx 2 pass, since 6 > 4.
                    val slideState = abs(dy) > abs(dx) * 2
                    if (!touchSlopEnough || !slideState) {
                        shouldDrag = false
                    } else {
                        // 判定可以拖动
                        var drag = isReady() && appBarOffset == DEFAULT_FLAG
                        dragListener?.let { listener ->
                            drag = drag && listener.isEnabled
                        }
                        shouldDrag = drag
                    }
                }
                if (shouldDrag) {
                    if (!isDragging) {
                        isDragging = true
                        dragState = DragState.START
                    }
                    applyDrag(dy, false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastX = -1
                lastY = lastX
                initialY = lastY
                isDragging = false
                // A tracker exists only after an ACTION_DOWN that found a header.
                velocityTracker?.run {
                    addMovement(event)
                    // 需要判断是否展开了Header
                    var canFling = false
                    if (enableFling && header != null) {
                        header.getLocalVisibleRect(visibleRect)
                        // A fling is possible only while the visible part of the header is no
                        // taller than its resting height. Otherwise the header springs back.
                        canFling = visibleRect.height() <= headerOriginalHeight
                    }
                    if (canFling) {
                        computeCurrentVelocity(1000, maxFlingVelocity)
                        minVelocityY = yVelocity.toInt()
                        val _velocityX = xVelocity.toInt()
                        // Only a downward (positive) y velocity above the minimum, and more than
                        // twice the x velocity, starts a fling.
                        if (minVelocityY > minFlingVelocity && abs(minVelocityY) > abs(_velocityX) * 2 && isReady()) {
                            if (!flingRunnable.scroller.isFinished) {
                                flingRunnable.scroller.abortAnimation()
                            }
                            // The scroller starts from y 0, so lastFlingY must be 0 for the first
                            // step's delta to be right. The fling range has no real end;
                            // FlingRunnable stops it by distance.
                            flingRunnable.lastFlingY = 0
                            flingRunnable.scrolledDistance = 0
                            flingRunnable.flingDistance = ((maxDragHeight - headerOriginalHeight) * flingFactor).toInt()
                            flingRunnable.scroller.fling(0, 0, 0, minVelocityY, 0, 0, 0, Integer.MAX_VALUE)
                            ViewCompat.postOnAnimation(this@DragCoordinatorLayout, flingRunnable)
                        }
                    } else {
                        startHeaderResumeAnim(false)
                    }
                    // The tracker is cleared here, so the addMovement after the when does nothing
                    // for this event.
                    recycle()
                    velocityTracker = null
                }
                // This runs after any fling is posted. Fling steps set DRAGGING again, and
                // stopFling sets END.
                dragState = DragState.END
            }
            else -> {
            }
        }
        velocityTracker?.addMovement(event)
    }

    private fun startHeaderResumeAnim(delay: Boolean) {
        if (!isReady()) return
        if (headerDragOffset <= 0) return
        headerAnimator = ValueAnimatorWrapper().apply {
            // Animates the extra height from headerDragOffset down to 0 and writes
            // headerOriginalHeight + value into the layout params. headerDragOffset itself does
            // not change.
            setUpdateTarget(intArrayOf(headerDragOffset, 0))
            addValueListener { value ->
                headerView?.let {
                    val params = it.layoutParams
                    params.height = (headerOriginalHeight + value as Int)
                    it.layoutParams = params
                }
            }
            duration = headerResumeDuration
            setInterpolator(FastOutSlowInInterpolator())
            // The delayed variant, used after a fling, runs 150 ms longer.
            duration = if (delay) headerResumeDuration + 150 else headerResumeDuration
            addCancelListener {
                headerAnimator = null
            }
            start()
        }
    }

    private inner class FlingRunnable(context: Context) : Runnable {

        val scroller: OverScroller = OverScroller(context)
        /**
         * Last scroller y, used to turn absolute positions into per-frame deltas.
         */
        var lastFlingY = -1
        var scrolledDistance = 0
        var flingDistance = 0

        /**
         * Sets dragState to END, which calls onEnable if a drag or fling was active.
         */
        fun stopFling() {
            if (!isReady()) return
            this@DragCoordinatorLayout.removeCallbacks(this)
            dragState = DragState.END
            if (!scroller.isFinished) {
                scroller.abortAnimation()
                lastFlingY = -1
                scrolledDistance = 0
            }
        }

        override fun run() {
            // The fling ends when the scroller finishes, the applied distance reaches
            // flingDistance, the header reaches maxDragHeight, or the speed falls to the minimum.
            // The header then springs back with the delayed animation.
            if (!scroller.computeScrollOffset() || scrolledDistance >= flingDistance || headerView!!.height == maxDragHeight || scroller.currVelocity <= minFlingVelocity) {
                stopFling()
                startHeaderResumeAnim(true)
                return
            }
            val currFlingY = scroller.currY
            val dy = currFlingY - lastFlingY

            lastFlingY = currFlingY
            // Deltas are applied only while the app bar is fully expanded, but the fling keeps
            // going either way.
            if (appBarOffset == 0) {
                scrolledDistance += dy
                applyDrag(dy, true)
            }
            ViewCompat.postOnAnimation(this@DragCoordinatorLayout, this)
        }
    }

    private fun applyDrag(dy: Int, state: Boolean) {
        if (!isReady()) return
        // Upward moves and fling steps pass through unchanged. Only downward finger moves are
        // damped.
        dragOffset = if (dy < 0 || state) {
            dy
        } else {
            dy.toDouble().pow(dampFactor).toInt()
        }
        dragState = DragState.DRAGGING

        val maxOffset = maxDragHeight - headerOriginalHeight
        var targetOffset = headerDragOffset + dragOffset
        // Example: original height 300 and maxDragHeight 540 give maxOffset 240, so an offset of
        // 230 plus a move of 20 becomes 240.
        targetOffset = if (targetOffset < 0) 0 else if (targetOffset > maxOffset) maxOffset else targetOffset
        headerDragOffset = targetOffset
        // Back at the original height the drag ends, so the next move must pass the slop and
        // app bar checks again.
        if (headerDragOffset == 0) {
            isDragging = false
        }
        val targetHeight = headerOriginalHeight + headerDragOffset
        // Layout params are set only when the height changes, so an unchanged height causes no
        // relayout.
        if (headerView!!.height != targetHeight) {
            headerView?.let {
                val lp = it.layoutParams
                lp.height = targetHeight
                it.layoutParams = lp
            }
        }
    }

    class AlwaysDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
    }

    companion object {
        /**
         * appBarOffset must equal this value for drags and fling steps to apply.
         */
        const val DEFAULT_FLAG = 0
    }

}
