/*
 * Text watcher that shows the clear icon and makes it clickable while the search box holds any
 * text, and hides and disables it when the box is empty.
 */
package app.search.listener

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.prilanor.android.data.DefaultInterface
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.ui.SearchActivity

/** 设置搜索页输入框的监听器，控制清除图标的显隐。 */
class SearchTextWatcher(
    val activity: SearchActivity
) : DefaultInterface.TextWatcher() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        val onEnter = activity.findViewById<EditText>(R.id.etEnter)

        // The check reads the box's current text, not s, and does not trim it, so a single space
        // still shows the icon; INVISIBLE keeps the icon's layout space.
        when (onEnter.text.toString().length > 0) {
            true -> {
                activity.findViewById<View>(R.id.ivClear).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.ivClear).isClickable = true
            }
            else -> {
                activity.findViewById<View>(R.id.ivClear).visibility = View.INVISIBLE
                activity.findViewById<View>(R.id.ivClear).isClickable = false
            }
        }
    }
}
