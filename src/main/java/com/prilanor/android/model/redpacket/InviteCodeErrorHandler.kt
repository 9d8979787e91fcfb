/*
 * Error handler for the invite-check job. A ClientError is shown as a toast with its prettyMsg;
 * any other throwable is ignored.
 */
package com.prilanor.android.model.redpacket

import com.prilanor.android.httpcore.ClientError

class InviteCodeErrorHandler(private val manager: RedPacketManager) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (throwable is ClientError) {
            manager.viewComponent.showToast(
                throwable.prettyMsg
            )
        }
    }
}
