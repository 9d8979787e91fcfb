/*
 * Shows or hides the props dialog's background page from a posted task: type 0 adds the page to
 * its frame once and shows it, and type 1 hands over to the dialog's animated hide.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.module.camera.R
import android.view.View
import app.dialog.ComponentCallback2

class PropBgRunnable(private val type: Int, private val dialog: PropsSelectDialog): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val transaction = dialog.theFragmentManager.beginTransaction()
                // The page's class name is its fragment tag, so the page is added and given the
                // visibility callback only once.
                if (dialog.theFragmentManager.findFragmentByTag(dialog.propBgPager.javaClass.name) == null) {
                    transaction.add(R.id.flPropBg, dialog.propBgPager, dialog.propBgPager.javaClass.name)
                    dialog.propBgPager.addCallback(dialog.propBgPager.javaClass.name, object : ComponentCallback2() {
                        // The background page's frame shows with the page and goes with it.
                        override fun onHiddenChanged(hidden: Boolean) {
                            dialog.view?.findViewById<View>(R.id.flPropBg)?.visibility = if (hidden) View.GONE else View.VISIBLE
                        }
                    })
                }
                // When the page is already visible, the transaction is left uncommitted.
                if (!dialog.propBgPager.isVisible) transaction.show(dialog.propBgPager).commitAllowingStateLoss()
            }
            1 -> {
                dialog.hidePropBgPagerIfAdded()
            }
            else -> throw NullPointerException()
        }
    }
}
