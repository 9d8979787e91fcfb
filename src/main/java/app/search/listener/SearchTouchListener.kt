/*
 * Touch callback that hides the soft keyboard and clears the search box's focus when a press
 * starts outside both the search box and the clear icon.
 */
package app.search.listener

import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import app.dialog.ComponentCallback2
import app.handler.KeyboardUtils
import app.util.AppUtils
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.ui.SearchActivity

/** 设置搜索页触屏监听器，点击输入框和清除图标以外的区域时收起软键盘。*/
class SearchTouchListener(
    val activity: SearchActivity
) : ComponentCallback2() {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val onEnter = activity.findViewById<EditText>(R.id.etEnter)
        val onClear = activity.findViewById<ImageView>(R.id.ivClear)
        // Raw screen coordinates are passed for both hit tests, not coordinates relative to a
        // view.
        val isIn_1 = AppUtils.isPointInView(onEnter, event.rawX, event.rawY)
        val isIn_2 = AppUtils.isPointInView(onClear, event.rawX, event.rawY)
        // Only ACTION_DOWN triggers the hide, so later moves or the lift in the same gesture do
        // not repeat it.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !isIn_1 && !isIn_2) {
            KeyboardUtils.hideSoftInput(activity, activity.getView())
            activity.findViewById<EditText>(R.id.etEnter).clearFocus()
        }

        // Returning false leaves the event unconsumed.
        return false
    }
}
