/*
 * Decides whether a touch sequence on the filter activity should close it. Closing needs a tap
 * that starts and ends outside the clFilter panel and never moves more than slop pixels; such a
 * tap calls finishAfterTransition. The state lives on the activity: touchDownPoint holds the start
 * of the gesture. firstLaunch is set once the gesture began inside the panel or drifted past slop,
 * and it blocks closing. ACTION_DOWN must come before ACTION_MOVE, because MOVE reads
 * touchDownPoint with !!.
 */
package app.template.filter

import android.graphics.PointF
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ComponentCallback2
import app.util.AppUtils
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.template.ui.TplFilterActivity
import kotlin.math.abs

internal class FilterActivityTouchHandler(
    private val activity: TplFilterActivity,
    private val slop: Int
) : ComponentCallback2() {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.touchDownPoint = PointF(event.x, event.y)
                activity.firstLaunch = AppUtils.isPointInView(
                    activity.findViewById<ConstraintLayout>(R.id.clFilter), event.rawX, event.rawY
                )
            }
            MotionEvent.ACTION_MOVE -> if (!activity.firstLaunch) {
                // Example with slop 8: x moving from 100 to 109 differs by 9 > 8, so the gesture
                // counts as a drag and cannot close the activity.
                if (abs(activity.touchDownPoint!!.x - event.x) > slop) {
                    activity.firstLaunch = true
                } else if (abs(activity.touchDownPoint!!.y - event.y) > slop) {
                    activity.firstLaunch = true
                }
            }
            else -> {}
        }
        // Returns true only when the release actually finished the activity; every other event
        // returns false.
        return when(event.actionMasked) {
            // ACTION_CANCEL is handled like ACTION_UP, so a cancelled tap outside the panel also
            // finishes the activity.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                !AppUtils.isPointInView(
                    activity.findViewById<ConstraintLayout>(R.id.clFilter), event.rawX, event.rawY
                ) && !activity.firstLaunch && run {
                    activity.finishAfterTransition()
                    true
                }
            }
            else -> false
        }
    }
}
