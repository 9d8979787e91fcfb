/*
 * Wraps the activity's login check, called with null, as a no-argument function.
 */
package com.prilanor.android.model.redpacket

class DetailLoginAction(private val activity: RedPacketActivity) : () -> Unit {

    override fun invoke() {
        activity.checkLoggedIn(null)
    }
}
