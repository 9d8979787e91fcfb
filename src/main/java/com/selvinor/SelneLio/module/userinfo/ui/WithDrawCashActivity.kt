package com.selvinor.SelneLio.module.userinfo.ui

import com.prilanor.android.module.base.LocalPagerModuleBase
import com.prilanor.android.module.micchat.gifts.MicReceivedGiftsPager
import com.prilanor.android.app.pager.PagerBase

class WithDrawCashActivity : LocalPagerModuleBase() {
    /**
     * All content comes from this pager class.
     */
    override fun getPagerClass(): Class<out PagerBase> {
        return MicReceivedGiftsPager::class.java
    }
}
