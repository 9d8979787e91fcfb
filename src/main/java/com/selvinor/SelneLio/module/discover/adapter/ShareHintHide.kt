/*
 * Supplies a new runnable on each call that hides this VH's share hint.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class ShareHintHide(val vh: VH) : (() -> Runnable) {

    override fun invoke(): Runnable {
        return HideShareHintRunnable(this)
    }
}
