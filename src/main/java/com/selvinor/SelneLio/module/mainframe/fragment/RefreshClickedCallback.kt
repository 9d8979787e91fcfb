/*
 * Redraws the fragment's personal page from current account data, then shows a toast confirming
 * the update.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.selvinor.SelneLio.R

class RefreshClickedCallback(private val fragment: MainMyFragment) : () -> Unit {

    override fun invoke() {
        fragment.refreshPersonalView()
        fragment.showToast(R.string.camera_account_info_updated)
    }

}
