/*
 * Declares the module entry for the live-closed summary screen: it names LiveClosedFragment as its
 * home pager and passes the app context through from its base.
 */
package com.prilanor.android.module.live.close

import android.content.Context
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.base.LocalPagerModuleBase
import app.pager.ContainerPager as PagerBase

class LiveClosedActivity : LocalPagerModuleBase() {

    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }

    override fun getHomePager(): Class<out PagerBase> {
        return LiveClosedFragment::class.java
    }

}
