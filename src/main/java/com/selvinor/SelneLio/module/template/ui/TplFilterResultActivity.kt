/*
 * Shows filtered template results as three tabbed pages built from the ALL, NEW and HOT sort
 * entries, which all share one filter list. The filter list and a search flag arrive as intent
 * extras "list" and "type" and are bound to fields. Whenever the filters change, setupTabs clears
 * the pager adapter's pages and rebuilds them. The filter button opens a dialog to change the
 * filters. The search button either closes this screen or opens the search screen, depending on
 * the flag.
 */
package com.selvinor.SelneLio.module.template.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.SearchEntrance
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.ui.SearchActivity
import com.selvinor.SelneLio.module.template.enum_.FilterSortEnum
import com.selvinor.SelneLio.track.TabType

import kotlinx.android.synthetic.main.act_template_filter_result.*

import app.dialog.ActivityKit
import app.dialog.CallbackFuture
import app.track.TabButtonTracker
import app.ui.effect.ViewUtils2
import template.filter.TplFilterFragmentCreator

import java.io.Serializable

class TplFilterResultActivity : LocalActivityBase(){

    /**
     * Filled from the "list" extra that launch sets. setupTabs and onFilterClick dereference it
     * with !!, so it must be bound before either runs.
     */
    @ActivityKit.BindKey("list")
    private var filters: Array<String>? = null

    /**
     * True when this screen was entered from search. onSearchClick then finishes this screen
     * instead of starting another SearchActivity.
     */
    @ActivityKit.BindKey("type")
    private var isSearchInto = false

    /**
     * Lazy, so the adapter is first created when onSetupView assigns it to the pager.
     */
    private val vpAdapter by lazy { TplFilterFragmentCreator(this) }

    override fun getLayoutResId(): Int {
        return R.layout.act_template_filter_result
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        vpTemplateFilter.adapter = vpAdapter
        titleBar.setRightOption(getAppDrawable(R.mipmap.ic_tpl_filter_search), "")
        titleBar.rightOption.setOnClickListener(::onSearchClick)
        // The tab strip is bound only after the pager has its adapter.
        tabData.setViewPager(vpTemplateFilter)
        btnFilter.setOnClickListener(::onFilterClick)

        setupTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 改变导航栏背景色
        ViewUtils2.setNavigationBarColorAdaptive(window, Color.WHITE)
    }

    private fun onFilterClick(view: View) {
        // The dialog starts from the current filters. A null or empty result leaves the filters
        // and pages unchanged; any other result replaces the filters and rebuilds all three pages.
        TplFilterDialog.show(this, filters!!) { data ->
            if (data != null && data.isNotEmpty()) {
                filters = data
                setupTabs()
            }
        }
        // The click is reported every time, whatever the dialog later returns.
        TabButtonTracker.reportTabButtonClick(this, TabType.FILTER)
    }

    private fun setupTabs() {
        // Clearing first makes repeated calls replace the pages rather than append to them. Each
        // page receives the same filters array.
        vpAdapter.clearItems()
        val titleName1 = FilterSortEnum.ALL.titleName
        vpAdapter.addItem(titleName1, filters!!)
        val titleName = FilterSortEnum.NEW.titleName
        vpAdapter.addItem(titleName, filters!!)
        val titleName2 = FilterSortEnum.HOT.titleName
        vpAdapter.addItem(titleName2, filters!!)
    }

    private fun onSearchClick(v: View) {
        if (isSearchInto) {
            // Closes this screen with a null result and goes back to the search screen it came
            // from.
            finishSelf(null)
        } else {
            dispatchActivityWithArgs<java.io.Serializable>(SearchActivity::class.java, null,
                KeyValuePair("KEY_KEYWORD", null),
                KeyValuePair("type", SearchEntrance.CREATE))
        }
    }

    companion object {
        @JvmStatic
        fun launch(viewComponent: ViewComponent, filters: Array<String>, isSearchInto: Boolean): CallbackFuture<Serializable> {
            // The extra keys must match the BindKey names on the fields above, or the values will
            // not be bound.
            val intent = Intent(viewComponent.theActivity, TplFilterResultActivity::class.java)
            intent.putExtra("list", filters)
            intent.putExtra("type", isSearchInto)
            return viewComponent.dispatchActivity(intent, null)
        }
    }
}
