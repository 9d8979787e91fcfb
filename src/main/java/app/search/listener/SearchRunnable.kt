/*
 * Runnable that writes a fixed keyword into the search box and then starts the activity's search,
 * in that order.
 */
package app.search.listener

import android.widget.EditText
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.ui.SearchActivity

/** 填入关键字并执行搜索。 */
class SearchRunnable(
    val activity: SearchActivity,
    private val keyword: String
) : Runnable {

    override fun run() {
        activity.findViewById<EditText>(R.id.etEnter).setText(keyword)
        activity.onSearch()
    }
}
