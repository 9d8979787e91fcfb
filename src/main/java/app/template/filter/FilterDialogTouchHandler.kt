/*
 * Works like the activity's touch handler, but for the filter dialog. A tap that starts and ends
 * outside clFilter and stays within the touch slop calls dismiss() on the dialog. The handler acts
 * only while the dialog container is visible. The gesture state is kept on the dialog in
 * touchDownPoint and firstLaunch, and DOWN must set touchDownPoint before MOVE reads it.
 */
package app.template.filter

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.dialog.ComponentCallback2
import app.util.AppUtils
import com.prilanor.android.app.core.ActivityBase
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog
import kotlin.math.abs

internal class FilterDialogTouchHandler(
    private val dialog: TplFilterDialog,
    private val activity: ActivityBase
) : ComponentCallback2() {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While the container is hidden, every event returns false and the dialog's touch state is
        // left unchanged.
        return if (dialog.container!!.visibility == View.VISIBLE) {
            // The slop is the system touch slop for this context, read again on each event.
            val slop = ViewConfiguration.get(activity).scaledTouchSlop
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dialog.touchDownPoint = PointF(event.x, event.y)
                    // firstLaunch marks a gesture that began inside the clFilter panel, so releasing
                    // it never dismisses.
                    dialog.firstLaunch = AppUtils.isPointInView(dialog.binding!!.clFilter, event.rawX, event.rawY)
                }
                MotionEvent.ACTION_MOVE -> if (!dialog.firstLaunch) {
                    // Example with slop 8: y moving from 40 to 52 differs by 12 > 8, so the
                    // gesture becomes a drag and releasing it will not dismiss.
                    if (abs(dialog.touchDownPoint!!.x - event.x) > slop) {
                        dialog.firstLaunch = true
                    } else if (abs(dialog.touchDownPoint!!.y - event.y) > slop) {
                        dialog.firstLaunch = true
                    }
                }
                else -> {}
            }
            when(event.actionMasked) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // The dialog is dismissed only if three things hold: the release point is
                    // outside clFilter, the gesture began outside it, and no move went past slop.
                    // ACTION_CANCEL counts as a release.
                    !AppUtils.isPointInView(dialog.binding!!.clFilter, event.rawX, event.rawY) && !dialog.firstLaunch && run {
                        dialog.dismiss()
                        true
                    }
                }
                else -> false
            }
        } else false
    }
}
