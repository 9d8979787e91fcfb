/*
 * Opens BannerListActivity from the fragment's activity through dispatchActivity, with null as the
 * second argument, once the privacy check in the fragment has passed.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.content.Intent

import com.selvinor.SelneLio.module.mainframe.ui.BannerListActivity

import app.dialog.ActivityKit

class InitBannerTapAction(private val fragment: MainTplListFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            dispatchActivity<java.io.Serializable>(Intent(theActivity, BannerListActivity::class.java), null)
        }
    }
}
