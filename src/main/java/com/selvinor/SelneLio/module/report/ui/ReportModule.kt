/*
 * Registers the report module under the USER tag. Its home page is ReportHomePager, and page
 * transitions are enabled once pre-loading runs.
 */
package com.selvinor.SelneLio.module.report.ui

import android.os.Bundle
import app.base.annotation.ModuleTags
import app.pager.ContainerPager
import com.prilanor.android.module.base.LocalPagerModuleBase
import com.selvinor.SelneLio.module.report.fragment.ReportHomePager

@ModuleTags("USER")
public class ReportModule : LocalPagerModuleBase() {

    override fun getHomePager(): Class<out ContainerPager> {
        return ReportHomePager::class.java
    }

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        // Assigned after super.performPreLoad, so the flag is set after the base class's own
        // pre-load work.
        transitionEnabled = true
    }
}
