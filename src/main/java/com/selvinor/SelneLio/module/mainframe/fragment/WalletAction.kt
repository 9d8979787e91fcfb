/*
 * Records entry to the buy page with the slide-menu entrance, then starts WalletActivity with null
 * arguments; invoke always returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.AspectAction
import com.selvinor.SelneLio.module.userinfo.ui.WalletActivity
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper

class WalletAction(private val listener: WalletClickListener, name: String) : AspectAction(name) {

    override fun invoke(): Any? {
        val fragment = listener.fragment
        // The tracking call comes before the activity is started, so the entry is recorded even if
        // the start fails.
        BuyEventHelper.trackEnterBuyPage(fragment, BuyEntrance.SLIDE_MENU)
        fragment.dispatchActivityWithArgs<java.io.Serializable>(WalletActivity::class.java, null)
        return null
    }
}
