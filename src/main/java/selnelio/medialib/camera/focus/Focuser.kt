/*
 * Draws a tap-to-focus ring with a brightness icon over a camera panel and turns touches into
 * focus and exposure requests. As a touch interceptor handed to the panel in init, it sends
 * intercepted touches either to the camera provider or to the pager. Its own touch events go
 * through a gesture dispatcher to FocusGestureListener. A tap places and animates the ring and
 * reports focus, while a mostly vertical scroll moves the brightness icon and reports exposure.
 * Both restart two delayed FocusTimerTask runs that first dim and then hide the drawing, and draw
 * reads the flags hidden, dimmed, animationEnded and showLines that these paths set.
 */
package selnelio.medialib.camera.focus

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import androidx.annotation.ColorInt

import com.prilanor.android.app.core.ViewComponent
import app.pager.PagerFragment
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.data.Size2D
import com.prilanor.android.utils.ScreenUtils
import app.gesture.GestureDispatcher
import app.gesture.BaseGestureListener
import android.view.View
import com.prilanor.android.camera.provider.obtainCameraProvider
import com.prilanor.android.view.core.PanelView

import selnelio.medialib.R
import selnelio.medialib.camera.widget.LinkParentViewPager

import com.prilanor.android.utils.ViewUtils

import kotlin.math.abs

class Focuser(
    private val component: ViewComponent,
    private val panel: PanelView,
    val pager: LinkParentViewPager,
    private val listener: FocusListener,
) : PanelView.TouchInterceptor {
    /**
     * Resolved on the first intercepted touch rather than when the Focuser is built.
     */
    private val cameraProvider: CameraProvider by lazy {
        obtainCameraProvider(component)
    }
    private val motionKits: GestureDispatcher by lazy {
        GestureDispatcher(component.appContext, FocusGestureListener())
    }
    private val viewSize = Size2D(0, 0)

    /* ****************************         show paint        **************************** */

    var focusPoint = PointF() // 《点击位置》
    val paint: Paint by lazy { Paint() }
    private val linePaint: Paint by lazy { Paint() }
    private val screenSize: Size2D by lazy { ScreenUtils.screenSize(component.appContext) }

    /* ****************************         arguments        **************************** */
    /**
     * 焦点颜色
     */
    @ColorInt
    val focusColor: Int = Color.WHITE

    /**
     * 焦点图
     */
    val focusBitmap: Bitmap

    /**
     * 亮度图
     */
    val brightBitmap: Bitmap

    /**
     * 内缩放动画
     */
    private val animator: ValueAnimator

    /**
     * 绘制属性
     */
    private val srcRect = Rect()
    /**
     * The ring's box in panel coordinates, the size of the scaled focus bitmap. Each tap moves it
     * so it is centred on focusPoint.
     */
    private val dstRect = RectF()
    private val hideTask: Runnable
    private val dimTask: Runnable

    var enabled = true
    private var hidden = true
    private var animationEnded = false
    private var dimmed = false
    private var scrollLocked = false

    /**
     * Gap in pixels kept between the brightness icon and the guide lines above and below it.
     */
    private val lineGap = 4

    private var brightRatio: Float = 0.5f
    /**
     * Vertical shift of the brightness icon from the ring centre in pixels, where a positive value
     * moves it up. draw shows the icon only while its size is at most half the ring height.
     */
    private var brightOffset: Float = 0f

    private val brightMargin by lazy { DensityUtils.dpToPx(component.appContext, 2f) }
    private var showLines: Boolean = false
    private var brightTimerSet = false

    private var rightSide = true

    init {
        // Hands this interceptor to the panel it draws on.
        panel.addItem(this)
        paint.isAntiAlias = true
        /* **************************** line paint ****************************  */
        linePaint.apply {
            color = focusColor
            strokeWidth = DensityUtils.dpToPx(component.appContext, 1f).toFloat()
            isAntiAlias = true
        }
        /* **************************** image paint ****************************  */
        val focusSize = DensityUtils.dpToPx(component.appContext, 80f)
        val focusOrigin: Bitmap = BitmapFactory.decodeResource(
            component.appContext.resources,
            R.drawable.ic_camera_shoot_focus,
        )
        // Scales the decoded resource to an 80dp square, and falls back to the unscaled resource
        // if scaling yields null.
        focusBitmap = scaleBitmap(focusOrigin, focusSize, focusSize) ?: focusOrigin

        val brightSize = DensityUtils.dpToPx(component.appContext, 22f)
        val brightOrigin: Bitmap = BitmapFactory.decodeResource(
            component.appContext.resources,
            R.drawable.ic_camera_brightness,
        )
        brightBitmap = scaleBitmap(brightOrigin, brightSize, brightSize) ?: brightOrigin

        // The source rectangle covers the whole focus bitmap and the destination starts at the
        // same size at the origin, so the ring is drawn unscaled once a tap moves dstRect.
        srcRect.set(0, 0, focusBitmap.width, focusBitmap.height)
        dstRect.set(srcRect)

        // Shrinks the ring from twice its size to normal size over 160 ms, once per tap. When it
        // ends, draw starts showing the brightness icon.
        animator = ValueAnimator.ofFloat(2f, 1f)
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = 0
        animator.duration = 160L
        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animationEnded = true

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Mode 1 hides the drawing and mode 0 dims it, as handled in FocusTimerTask.
        hideTask = FocusTimerTask(1, this)
        dimTask = FocusTimerTask(0, this)
    }

    override fun draw(canvas: Canvas) {
        if (hidden) return
        // Dimming lowers both paints to alpha 150 out of 255.
        paint.alpha = if (dimmed) 150 else 255
        linePaint.alpha = if (dimmed) 150 else 255
        val sc: Int = canvas.save()
        // The current animated factor scales the canvas about the tap point, so the ring shrinks
        // toward its centre rather than toward a corner.
        val scale = animator.animatedValue as Float
        canvas.scale(scale, scale, focusPoint.x, focusPoint.y)
        canvas.drawBitmap(focusBitmap, srcRect, dstRect, paint)
        canvas.restoreToCount(sc)

        if (animationEnded) {
            val top = focusPoint.y - brightOffset
            val height = dstRect.height() / 2
            // Example: with a 240 px ring, the icon is drawn only while brightOffset stays within
            // -120 to 120.
            if (abs(brightOffset) <= height) {
                val rightBright = focusPoint.x + dstRect.width() / 2 + brightMargin
                val leftBright = focusPoint.x - dstRect.width() / 2 - brightMargin - brightBitmap.width
                // rightSide is chosen on each tap, and the icon sits just outside that edge of the
                // ring, brightMargin away from it.
                val brightX = if (rightSide) {
                    rightBright
                } else leftBright
                canvas.drawBitmap(brightBitmap, brightX, top - brightBitmap.height / 2, paint)
                if (showLines) {
                    val lineX = brightX + brightBitmap.width / 2
                    val bottom = focusPoint.y + height
                    val top2 = focusPoint.y - height
                    // Each line runs from the ring's top or bottom edge to lineGap pixels short of
                    // the icon, and it is skipped once the icon plus its gap reaches past that
                    // edge.
                    if (top2 < (top - brightBitmap.height / 2 - lineGap)) {
                        canvas.drawLine(lineX, top2, lineX, top - brightBitmap.height / 2 - lineGap, linePaint)
                    }
                    if (bottom > (top + brightBitmap.height / 2 + lineGap)) {
                        canvas.drawLine(lineX, top + brightBitmap.height / 2 + lineGap, lineX, bottom, linePaint)
                    }
                }
            }
        }
        // Asks for another frame after every visible draw, so the shrinking animation keeps being
        // redrawn. Once hidden, the early return ends this loop.
        panel.postInvalidate()
    }

    private fun applyExposure(value: Float) {
        // Clamps the value to 0.25 through 0.75 before reporting it, so 0.9 becomes 0.75 and 0.1
        // becomes 0.25.
        if (value < 0.25f) {
            listener.setExposure(0.25f)
        } else if (value > 0.75f) {
            listener.setExposure(0.75f)
        } else {
            listener.setExposure(value)
        }
    }

    private fun scheduleDim() {
        // Restarting the 3 second dim timer first undims and cancels any pending dim, so only the
        // latest touch counts.
        dimmed = false
        ViewUtils.cancelDelayed(component, dimTask)
        if (component.isAvailable) {
            component.postDelay(dimTask, 3000)
        }
    }

    private fun scheduleHide() {
        // brightTimerSet marks a posted hide task, so a hide is cancelled only when one was
        // posted. Nothing is posted while the component is not available.
        if (brightTimerSet) {
            ViewUtils.cancelDelayed(component, hideTask)
        }
        brightTimerSet = true
        if (component.isAvailable) {
            component.postDelay(hideTask, 5000)
        }
    }

    private fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        // Example: a 120 px bitmap with a 240 px target gets a scale factor of 2 on that axis.
        matrix.postScale(newWidth / width.toFloat(), newHeight / height.toFloat())
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
    }

    /* **************************** event ****************************  */

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        onSizeChanged(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
    }

    fun onSizeChanged(width: Int, height: Int) {
        viewSize.set(width, height)
    }

    override fun onDispatchTouchEvent(ev: MotionEvent): Boolean {
        val currentProp = cameraProvider.currentProp
        // For a touch-screen prop, only the down event's raw screen coordinates go to fuManager,
        // and the method returns true. Any other event goes to the pager, and the method returns
        // false.
        if (currentProp?.isTouchScreenProp() == true){
            if (ev.action == MotionEvent.ACTION_DOWN){
                cameraProvider.fuManager.setMouseDown(doubleArrayOf(ev.rawX.toDouble(), ev.rawY.toDouble()))
            }
            return true
        } else {
            pager.dispatchTouchEvent(ev)
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Every event goes to the gesture dispatcher, which was built with FocusGestureListener.
        motionKits.dispatchTouchEvent(ev, true, false, true)
        return true
    }

    inner class FocusGestureListener : BaseGestureListener() {

        override fun onTapEvent(event: MotionEvent, flag1: Boolean, flag2: Boolean): Boolean {
            // If either flag is set or the focuser is disabled, the tap is consumed without moving
            // the ring.
            if (flag1 || flag2 || !enabled) return true

            val tempFocus = PointF(event.x, event.y)

            if (enabled) {
                hidden = false
                dimmed = false
                // keep the focus ring fully inside the panel horizontally
                if (panel.width - dstRect.width() / 2 < tempFocus.x) {
                    // Example: with a 1080 px panel and a 240 px ring, x is limited to 120 through
                    // 960.
                    tempFocus.x = panel.width - dstRect.width() / 2
                } else if (tempFocus.x < dstRect.width() / 2) {
                    tempFocus.x = dstRect.width() / 2
                }
                // The icon goes on the right only when a full ring width remains before the right
                // edge. For example, x = 900 in that panel puts it on the left.
                rightSide = panel.width - tempFocus.x >= dstRect.width()
                focusPoint = tempFocus
                dstRect.offsetTo(tempFocus.x - dstRect.width() / 2, tempFocus.y - dstRect.height() / 2)
                animationEnded = false
                showLines = false
                animator.start()
                // Each tap sets the ratio to 0.5, which gives a brightOffset of 0, so the icon
                // starts level with the ring centre and exposure is reported as 0.5.
                brightRatio = if (0.5f < 0) 0F else 0.5f
                brightOffset = dstRect.height() * brightRatio - dstRect.height() / 2
                applyExposure(brightRatio)
                panel.postInvalidate()
                scheduleDim()
                scheduleHide()
            }
            // The listener receives the clamped point, not the raw tap.
            tempFocus?.let { listener.focusAt(it) }

            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, vx: Float, vy: Float): Boolean {
            return super.onFling(e1, e2, vx, vy)
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            // Scrolls go to the base class while the ring is hidden or while scrollLocked is set.
            if (hidden || scrollLocked) return super.onScroll(e1, e2, distanceX, distanceY)
            if (abs(distanceY) >= abs(distanceX)) {
                scheduleDim()
                scheduleHide()
                // Example: a 240 px ring on a 2400 px tall screen turns a 30 px scroll into a 6 px
                // move of the icon.
                val d = dstRect.height() * distanceY / screenSize.height * 2
                val a = dstRect.height() / 2
                // A step that would push the icon past half the ring height is dropped whole, and
                // the offset stays where it was.
                if (abs(brightOffset + d) <= a) {
                    showLines = true
                    brightOffset += d
                }
                panel.postInvalidate()

                // Maps the offset onto 0 to 1 across the ring height, so an offset of 60 on a 240
                // px ring gives 180 / 240 = 0.75.
                applyExposure((brightOffset + a) / dstRect.height())
                return true
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    /**********************       TIMER TASK     ***********************/

    internal class FocusTimerTask(
        private val mode: Int,
        private val focuser: Focuser,
    ) : Runnable {

        override fun run() {
            // The dim task runs 3 s after the latest touch and only changes alpha. The hide task
            // runs after 5 s, clears brightTimerSet so the next touch posts a fresh hide, and
            // cancels the ring animation.
            when (mode) {
                0 -> {
                    focuser.dimmed = true
                    focuser.panel.postInvalidate()
                }
                1 -> {
                    focuser.hidden = true
                    focuser.brightTimerSet = false
                    focuser.animator.cancel()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /***
     * 对焦回调
     */
    interface FocusListener {
        /**
         * Receives the tap point after x has been clamped so the ring stays inside the panel.
         */
        fun focusAt(point: PointF)
        /**
         * Receives a value already clamped to 0.25 through 0.75.
         */
        fun setExposure(lightLevel: Float)
    }
}
