/*
 * Hosts search results as tabbed pages in a ViewPager with a sliding tab strip. onSetupView builds
 * the page list, installs a SearchFragmentFactory adapter and fills it, hides the strip when there
 * is only one page, then styles the strip and links it to the pager. It also subscribes three
 * observers to the activity-scoped SearchStateViewModel. scrollToItem needs onSetupView to have
 * run first, because pagerAdapter is lateinit and throws if it is read before it is assigned.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.constant.SearchItem
import app.util.AppUtils
import app.search.adapter.SearchFragmentFactory
import app.search.fragment.ResultPageChangeListener
import app.search.fragment.SearchResultTipObserver
import app.search.fragment.SearchResultObserver
import app.search.fragment.SearchResultItemObserver
import app.search.viewmodel.SearchStateViewModel

class SearchResultFragment : LocalFragmentBase() {

    lateinit var pagerAdapter: SearchFragmentFactory

    val viewModel: SearchStateViewModel by activityViewModels()

    fun scrollToItem(item: SearchItem, animated: Boolean) {
        // Pages are matched by reference identity of the pair's value. An item that is not present
        // gives -1, and the call then does nothing. For example, with pages [TEMPLATE],
        // scrollToItem(TEMPLATE, …) selects index 0.
        val index = pagerAdapter.getItems()
            .indexOfFirst { it.value === item }

        if (index != -1) {
            view?.findViewById<ViewPager>(R.id.viewPager)!!
                .setCurrentItem(index, animated)
        }
    }

    override fun bindLayout(): Int = R.layout.frag_search_result

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(512)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        pagerAdapter = SearchFragmentFactory(this)
        @Suppress("RemoveRedundantQualifierName")
        val pages = kotlin.collections.ArrayList<KeyValuePair<String, java.io.Serializable>>().also { list ->


                list.add(if (list.isNotEmpty()) 3 else 0, KeyValuePair(
                    getString(R.string.search_tab_template),
                    SearchItem.TEMPLATE
                ))

        }
        this.view?.findViewById<ViewPager>(R.id.viewPager)!!
            .adapter = pagerAdapter
        // Setting the limit to the page count keeps every page alive off screen. With one page
        // this is 1, which is also ViewPager's minimum.
        this.view?.findViewById<ViewPager>(R.id.viewPager)!!
            .offscreenPageLimit = pages.size
        pagerAdapter.appendItems(pages)
        // Example: with one page, 1 > 1 is false, so the tab strip is hidden.
        this.view?.findViewById<View>(R.id.tabData)!!.isVisible =
            pages.size > 1
        this.view?.findViewById<ViewPager>(R.id.viewPager)!!
            .addOnPageChangeListener(ResultPageChangeListener(this))

        // Under this config, tabs that share one width are switched to their own widths, and the
        // strip is rebuilt and laid out again.
        if (AppUtils.isConfigTrue()) {
            this.view?.findViewById<PagerSlidingTabStrip>(R.id.tabData)!!.apply {
                if (sameTabWidth) {
                    sameTabWidth = false
                    refreshTabs(true)
                    requestLayout()
                }
            }
        }

        this.view?.findViewById<PagerSlidingTabStrip>(R.id.tabData)!!.apply {
            tabTypeface = Typeface.SANS_SERIF
            tabTypefaceStyle = Typeface.NORMAL
        }
        // This runs after the adapter has its items, so the strip builds its tabs from the pages
        // already added.
        this.view?.findViewById<PagerSlidingTabStrip>(R.id.tabData)!!
            .setViewPager(this.view?.findViewById<ViewPager>(R.id.viewPager))
        // Tied to the view, like the observers below, so it is removed when the view is
        // destroyed.
        viewModel.visible.observe(viewLifecycleOwner, SearchResultTipObserver(this))


        viewModel.searchParams.observe(viewLifecycleOwner, SearchResultObserver(this))
        viewModel.combineItem.observe(viewLifecycleOwner, SearchResultItemObserver(this))
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
