package com.selvinor.SelneLio.video.view.dialog

import widget.click.ClickGuard
import widget.click.c_2

class LightClickCheck(private val listener: SendClickListener, name: String, private val action: ClickGuard) :
    c_2(name) {

    /**
     * Hands the dialog the same action that will run the send.
     */
    override fun a(): Boolean {
        return listener.dialog.checkLightClick(action)
    }
}
