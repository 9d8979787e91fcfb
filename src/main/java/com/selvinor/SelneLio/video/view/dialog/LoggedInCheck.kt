/*
 * A condition for the send click that passes when the dialog's checkLoggedIn accepts the shared
 * ClickGuard.
 */
package com.selvinor.SelneLio.video.view.dialog

import widget.click.ClickGuard
import widget.click.ActionCondition

class LoggedInCheck(private val listener: SendClickListener, name: String, private val action: ClickGuard) :
    ActionCondition(name) {

    override fun check(): Boolean {
        return listener.dialog.checkLoggedIn(action)
    }

}
