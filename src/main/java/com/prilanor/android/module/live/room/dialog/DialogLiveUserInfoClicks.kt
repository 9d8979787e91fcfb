package com.prilanor.android.module.live.room.dialog

import android.view.View

/** Retry of the user info dialog's network state: loads the user again. */
class NetworkStateProvider(private val dialog: DialogLiveUserInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.loadUserInfo()
    }
}

/** The VIP tag of a VIP user opens the VIP page. */
class VipTagClickListener(private val dialog: DialogLiveUserInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.tracker.openVipPage()
    }
}
