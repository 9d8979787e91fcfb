/*
 * Turns each frame of a ValueAnimator into a synthetic ACTION_MOVE on the Drag2OrderView's
 * RecyclerView. It stores each computed point in the shared refs, which DragCancelListener later
 * reads for its ACTION_UP.
 */
package app.editing.drag

import android.animation.ValueAnimator
import android.view.MotionEvent
import com.selvinor.module.editing.widget.drag.Drag2OrderView
import kotlin.jvm.internal.Ref

class DragTouchAnimator(
    val xRef: Ref.FloatRef,
    val startX: Float,
    val startY: Float,
    val offset: Int,
    val yRef: Ref.FloatRef,
    val originX: Float,
    val originY: Float, val view: Drag2OrderView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // With an animated value of 0.25, value is 0.75, so startX 100, startY 40 and offset 10
        // give x = 100 - 30 - 10 = 60.
        val value = 1.0f - (animation.animatedValue as Float)
        xRef.element = startX - startY * value - offset
        yRef.element = originX - originY * value
        val eventTime = System.currentTimeMillis()
        val ev =
            MotionEvent.obtain(
                eventTime,
                eventTime,
                MotionEvent.ACTION_MOVE,
                xRef.element,
                yRef.element,
                0
            )
        view.recyclerView.dispatchTouchEvent(ev)
        ev.recycle()
    }
}
