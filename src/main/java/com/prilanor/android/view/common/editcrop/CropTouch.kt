/*
 * Turns touch input into changes to the crop view's bounds, and keeps the state that fling
 * scrolling needs. handleMove reads status to pick a gesture: a one-finger drag goes to
 * cropTrans.moveBounds, and a two-finger pinch changes cropTrans.bounds directly through
 * cropTrans.matrix. Before the first move, callers must set status and seed lastFirstPoint and
 * lastSecondPoint. After each move these points are overwritten, so each delta is taken from the
 * previous event. stopFling clears isFling, aborts the scroller and can also call restoreBounds.
 */
package com.prilanor.android.view.common.editcrop

import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.Scroller
import kotlin.math.pow
import kotlin.math.sqrt

class CropTouch(private val cropView: CropView) {
    val view: CropView get() = cropView
    enum class Status {
        IDLE, SINGLE, MULTIPLE
    }

    /**
     * When status is IDLE, handleMove does nothing.
     */
    var status: Status = Status.IDLE

    /**
     * Last positions of pointer 0 and pointer 1.
     */
    val lastFirstPoint = PointF()
    val lastSecondPoint = PointF()

    /**
     * 最大的fling速度
     */
    var maxFlingVelocity = 0

    /**
     * 最小fling速度
     */
    var minFlingVelocity = 0

    /**
     * 惯性滚动引擎
     */
    lateinit var scroller: Scroller

    /**
     * Fling velocity limits come from ViewConfiguration and are scaled for the device.
     */
    init {
        val viewContext = cropView.context
        val viewConfiguration = ViewConfiguration.get(viewContext)
        this.maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity
        this.minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity
        this.scroller = Scroller(viewContext)
    }

    /**
     * 快速滑动速率计算器
     */
    var velocityTracker: VelocityTracker? = null

    var isFling = false

    /**
     * 停止fling
     */
    fun stopFling(immediate: Boolean) {
        // The isFling guard makes repeated calls do nothing. restoreBounds runs only when
        // immediate is true.
        if (isFling) {
            isFling = false
            scroller.abortAnimation()
            if (immediate) {
                cropView.cropTrans.restoreBounds()
            }
        }
    }

    /**
     * 单指平移裁剪框，双指以两指中点为中心缩放并平移裁剪框
     */
    fun handleMove(event: MotionEvent) {
        if (status == Status.SINGLE) {
            val dx = event.x - lastFirstPoint.x
            val dy = event.y - lastFirstPoint.y
            cropView.cropTrans.moveBounds(dx, dy, false)
            lastFirstPoint.set(event.x, event.y)
        } else if (status == Status.MULTIPLE) {
            val x1 = event.getX(0)
            val y1 = event.getY(0)
            val x2 = event.getX(1)
            val y2 = event.getY(1)
            val lx1 = lastFirstPoint.x
            val ly1 = lastFirstPoint.y
            val lx2 = lastSecondPoint.x
            val ly2 = lastSecondPoint.y
            // Both branches give the midpoint (x1 + x2) / 2. For example, x1 = 300 and x2 = 100
            // give 200.
            val centerX = if (x1 < x2) (x2 - x1) / 2f + x1 else (x1 - x2) / 2f + x2
            val centerY = if (y1 < y2) (y2 - y1) / 2f + y1 else (y1 - y2) / 2f + y2
            val lcx = if (lx1 < lx2) (lx2 - lx1) / 2f + lx1 else (lx1 - lx2) / 2f + lx2
            val lcy = if (ly1 < ly2) (ly2 - ly1) / 2f + ly1 else (ly1 - ly2) / 2f + ly2
            val dx = centerX - lcx
            val dy = centerY - lcy
            val deltaY = if (y1 < y2) y2 - y1 else y1 - y2
            val deltaX = if (x1 < x2) x2 - x1 else x1 - x2
            // z is the current distance between the fingers and lz is the previous one. Fingers at
            // (0,0) and (30,40) give z = 50. If the last distance was 25, the scale is 2.
            val z = sqrt(deltaX.pow(2f) + deltaY.pow(2f))
            val ldy = if (ly2 > ly1) ly2 - ly1 else ly1 - ly2
            val ldx = if (lx1 < lx2) lx2 - lx1 else lx1 - lx2
            val lz = sqrt(ldx.pow(2f) + ldy.pow(2f))
            val scale = z / lz
            val cropController = cropView.cropTrans
            // The bounds are scaled about the new midpoint, then shifted by how far the midpoint
            // moved since the last event.
            cropController.matrix.reset()
            cropController.matrix.setScale(scale, scale, centerX, centerY)
            cropController.matrix.postTranslate(dx, dy)
            // mapRect changes tempRect in place, so bounds is copied into tempRect first and the
            // result is copied back.
            cropController.tempRect.set(cropController.bounds)
            cropController.matrix.mapRect(cropController.tempRect)
            cropController.bounds.set(
                cropController.tempRect.left,
                cropController.tempRect.top,
                cropController.tempRect.right,
                cropController.tempRect.bottom
            )
            // Redraws the view with the new bounds.
            cropController.view.invalidate()
            lastFirstPoint.set(x1, y1)
            lastSecondPoint.set(x2, y2)
        }
    }
}
