/*
 * A pager adapter for search results that builds one fresh fragment per SearchItem tab. The when
 * has no else branch, so it must cover every SearchItem value, and a new value will not compile
 * until it is mapped here.
 */
package app.search.adapter

import androidx.fragment.app.Fragment
import app.dialog.BaseFragment
import app.login.state.FaceListFragmentAdapter
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.module.search.constant.SearchItem
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment
import com.selvinor.SelneLio.module.search.fragment.SearchTemplateFragment
import com.selvinor.SelneLio.module.search.fragment.SearchTopicFragment
import com.selvinor.SelneLio.module.search.fragment.SearchUserFragment
import com.selvinor.SelneLio.module.search.fragment.SearchWorksFragment
import java.io.Serializable

class SearchFragmentFactory(
    component: ViewComponent
) : FaceListFragmentAdapter<SearchItem, BaseFragment>(component) {

    /**
     * The index is unused, so only the item decides the fragment type, and each call returns a new
     * instance.
     */
    override fun createFragment(index: Int, data: SearchItem): BaseFragment {
        return when (data) {
            SearchItem.COMBINE -> SearchCombineFragment()
            SearchItem.USER -> SearchUserFragment()
            SearchItem.VIDEO -> SearchWorksFragment()
            SearchItem.TEMPLATE -> SearchTemplateFragment()
            SearchItem.TOPIC -> SearchTopicFragment()
        }
    }

    /**
     * Reports every index as enabled, whatever its value.
     */
    fun isEnabled(index: Int): Boolean {
        return true
    }
}
