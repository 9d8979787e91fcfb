/*
 * Shows the screen that confirms a report was sent. The on-click back handler, the hardware back
 * key and the title bar's back arrow all lead out of the page. The first two finish the hosting
 * module, and the arrow's click is handed to a ReportBackClickListener bound to this pager.
 */
package com.selvinor.SelneLio.module.report.fragment

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.widget.ActionTitleBar
import app.report.content.ReportBackClickListener

/**
 * 举报完成
 */
class ReportCompletePager : LocalPagerBase() {
    /**
     * Returning false opts this page out of the base class's slide support.
     */
    override fun supportSlide(): Boolean {
        return false
    }

    override fun bindLayout(): Int {
        return R.layout.frag_report_complete
    }

    @OnClick
    fun onBack() {
        module.performFinish()
    }

    /**
     * Finishes the module first, then returns true to mark the key as consumed, so no further back
     * handling runs on it.
     */
    override fun onBackPressed(keyUp: Boolean): Boolean {
        onBack()
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        requireView().findViewById<ActionTitleBar>(R.id.titleBar).leftBack.setOnClickListener(
            ReportBackClickListener(this)
        )
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
