/*
 * Keeps the view model's searchItem in step with the result pager by mapping each selected page
 * position to a SearchItem through the pager adapter.
 */
package app.search.fragment

import androidx.viewpager.widget.ViewPager
import com.selvinor.SelneLio.module.search.constant.SearchItem
import com.selvinor.SelneLio.module.search.fragment.SearchResultFragment
import app.util.AppUtils

class ResultPageChangeListener(private val fragment: SearchResultFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val searchViewModel = fragment.viewModel
        val pagerAdapter = fragment.pagerAdapter
        val targetType = pagerAdapter.getValue(position) as SearchItem
        val liveData = searchViewModel.searchItem
        // No update is sent when the selected page already matches the current item.
        if (liveData.value != targetType) {
            AppUtils.updateLiveData(searchViewModel, liveData, targetType)
        }
    }
}
