/*
 * Maps the filter result screen's view ids to typed properties on Activity and Fragment, each one
 * a fresh findViewById on every read.
 */
package kotlinx.android.synthetic.main.act_template_filter_result

import com.selvinor.SelneLio.R

// Views of res/layout/act_template_filter_result.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.btnFilter: android.view.View get() = findViewById(R.id.btnFilter)
/**
 * Shares its name with act_search's btnFilter; both use the same R class, so both read
 * R.id.btnFilter.
 */
val androidx.fragment.app.Fragment.btnFilter: android.view.View get() = requireView().findViewById(R.id.btnFilter)
/**
 * Its PagerSlidingTabStrip type is enforced by the cast in this getter.
 */
val android.app.Activity.tabData: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabData)
val androidx.fragment.app.Fragment.tabData: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabData)
val android.app.Activity.titleBar: com.prilanor.android.module.widget.ActionTitleBar get() = findViewById(R.id.titleBar)
val androidx.fragment.app.Fragment.titleBar: com.prilanor.android.module.widget.ActionTitleBar get() = requireView().findViewById(R.id.titleBar)
/**
 * The Fragment counterpart below throws when the fragment has no view.
 */
val android.app.Activity.vpTemplateFilter: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpTemplateFilter)
val androidx.fragment.app.Fragment.vpTemplateFilter: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.vpTemplateFilter)
