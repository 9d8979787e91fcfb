/*
 * Runnable that hides the VH's share hint, doing nothing when that view is null.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View

internal class HideShareHintRunnable(private val hide: ShareHintHide) : Runnable {

    override fun run() {
        hide.vh.tvShareHint?.visibility = View.GONE
    }
}
