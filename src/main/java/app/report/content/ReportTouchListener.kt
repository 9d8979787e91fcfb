/*
 * A touch hook for the report content pager that hides the soft keyboard and clears focus from the
 * content field when a press starts outside that field.
 */
package app.report.content

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.dialog.ComponentCallback2
import app.handler.KeyboardUtils
import app.util.AppUtils
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.module.report.fragment.ReportContentPager

class ReportTouchListener(private val pager: ReportContentPager) : ComponentCallback2() {

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only ACTION_DOWN is checked, so moves or releases outside the field have no
                // effect.
                if (!AppUtils.isPointInView(
                        pager.view?.findViewById<View>(R.id.etContent),
                        motionEvent.x,
                        motionEvent.y
                    )
                ) {
                    KeyboardUtils.hideSoftInput(pager.theActivity, pager.view)
                    pager.requireView().findViewById<EditText>(R.id.etContent).clearFocus()
                }
            }

            else -> { }
        }
        // It returns false for every action, so this hook never reports the touch as consumed.
        return false
    }

}
