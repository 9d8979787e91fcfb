/*
 * Supplies MicReceivedGiftsPager as the home pager class for LocalPagerModuleBase, adding no other
 * behaviour.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import com.prilanor.android.module.base.LocalPagerModuleBase
import com.prilanor.android.module.micchat.gifts.MicReceivedGiftsPager
import app.pager.ContainerPager

class WithDrawCashActivity : LocalPagerModuleBase() {
    override fun getHomePager(): Class<out ContainerPager> {
        return MicReceivedGiftsPager::class.java
    }
}
