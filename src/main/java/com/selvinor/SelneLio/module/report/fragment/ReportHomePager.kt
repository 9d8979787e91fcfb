/*
 * Lists the report reasons as the first step of the flow. A tapped row's first TextView supplies
 * the reason text. ReportContentPager is opened with that text, and this pager's own entity
 * argument is forwarded under the same key.
 */
package com.selvinor.SelneLio.module.report.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.OnClick
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.common.R

/**
 * 举报首页
 */
class ReportHomePager : LocalPagerBase() {
    override fun bindLayout(): Int {
        return R.layout.frag_report_home
    }

    @OnClick
    fun onReportClick(view: View) {
        // Clicks on a view that is not a ViewGroup do nothing.
        if (view is ViewGroup) {
            // the first TextView child holds the report reason
            var reasonView: TextView? = null
            // Children are checked in order, and the scan stops at the first TextView found.
            for (i in 0..view.childCount) {
                val child = view.getChildAt(i)
                if (child is TextView) {
                    reasonView = child
                    break
                }
            }
            // If no TextView child is found or its text is null, no page is opened.
            reasonView?.text?.let {
                // The entity may be null and is still passed; the reason text goes as the third
                // argument.
                dispatchPager<java.io.Serializable>(
                    ReportContentPager::class.java,
                    hashMapOf<String, java.io.Serializable?>("entity" to getArgument<java.io.Serializable>("entity")),
                    it
                )
            }
        }
    }
}
