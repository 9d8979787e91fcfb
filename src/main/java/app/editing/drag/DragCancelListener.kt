/*
 * Finishes the settle animation of a Drag2OrderView drag by dispatching a synthetic ACTION_UP to
 * its RecyclerView at the last coordinates held in the shared refs.
 */
package app.editing.drag

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import com.selvinor.module.editing.widget.drag.Drag2OrderView
import kotlin.jvm.internal.Ref

class DragCancelListener(
    val canceled: Ref.BooleanRef,
    val view: Drag2OrderView,
    val xRef: Ref.FloatRef,
    val yRef: Ref.FloatRef
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator?) {
        // Set before dispatching, so the end callback that follows a cancel returns early and the
        // ACTION_UP goes out only once.
        canceled.element = true
        super.onAnimationCancel(animation)
        val eventTime = System.currentTimeMillis()
        val ev =
            MotionEvent.obtain(
                eventTime,
                eventTime,
                MotionEvent.ACTION_UP,
                xRef.element,
                yRef.element,
                0
            )
        view.recyclerView.dispatchTouchEvent(ev)
        ev.recycle()
        view.settleAnimator = null
    }


    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        if (canceled.element) return

        // A touch during the settle ends the drag through the cancel path; otherwise dragging
        // stays on.
        if (view.touched) {
            onAnimationCancel(animation)
        } else {
            view.dragging = true
            view.settleAnimator = null
        }
    }
}
