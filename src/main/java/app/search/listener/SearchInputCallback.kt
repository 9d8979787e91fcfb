/*
 * Text watcher that switches the search page between its entering and default states, based on the
 * query text, and writes the trimmed query into the popup hint.
 */
package app.search.listener

import android.text.Editable
import android.widget.TextView
import app.text.TextChangeHelper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.constant.SearchState
import com.selvinor.SelneLio.module.search.ui.SearchActivity

/** 根据搜索输入框的内容变化，切换搜索页面的状态：默认或输入中。 */
class SearchInputCallback(
    val activity: SearchActivity,
) : TextChangeHelper.SimpleTextWatcher() {
    override fun onQueryChanged(editable: Editable?) {
        if (editable == null) return
        val curQuery = editable.toString()

        // Whitespace-only input counts as empty, so "  " returns the page to DEFAULT, while " cat
        // " shows the hint with "cat".
        if (curQuery.trim().isNotEmpty()) {
            activity.updateViewsForState(SearchState.ENTER)
            activity.findViewById<TextView>(R.id.tvPopHint).setText(String.format(activity.getString(R.string.search_key_hint), curQuery.trim()))
        } else {
            activity.updateViewsForState(SearchState.DEFAULT)
        }
    }
}
