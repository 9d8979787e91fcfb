package com.prilanor.android.module.micchat.room.bottom

import app.dialog.ComponentCallback2

/** The seat guide of the bottom bar goes with the page's view. */
class GuideViewCallback(private val guide: PopupBottomClickGuide) : ComponentCallback2() {
    override fun onDestroyView() {
        guide.dismiss()
    }
}
