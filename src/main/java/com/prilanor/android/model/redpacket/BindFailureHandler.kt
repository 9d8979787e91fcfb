/*
 * Failure callback for binding an invite code. It keeps the coin animation visible until at least
 * minDuration has passed since startTime. It then hides the animation, allows entry again and
 * passes the error to the manager's handleInviteError. The button gets its open background and
 * text back only when that call returns false.
 */
package com.prilanor.android.model.redpacket

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.redpacket.ui.RedPacketEnterController
import com.prilanor.android.httpcore.ClientError

class BindFailureHandler(
    private val startTime: Long,
    private val minDuration: Long,
    private val confirmBtn: TextView,
    private val coinAnimView: ImageView,
    private val controller: RedPacketEnterController
) : (ClientError) -> Unit {
    override fun invoke(it: ClientError) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - startTime < minDuration) {
            // The delay is whatever is left of minDuration. For example, startTime 300 ms ago with
            // minDuration 1000 gives 700 ms.
            confirmBtn.postDelayed({
                coinAnimView.visibility = View.GONE
                controller.canEnter = true
                if (!controller.manager.handleInviteError(it)) {
                    confirmBtn.setBackgroundResource(R.drawable.bg_open_red_packet)
                    confirmBtn.text = "开"
                }
            }, -(currentTimeMillis - startTime - minDuration))
        } else {
            // Even with no time left, the work is still posted to the button's queue and does not
            // run inline.
            confirmBtn.postDelayed({
                coinAnimView.visibility = View.GONE
                controller.canEnter = true
                if (!controller.manager.handleInviteError(it)) {
                    confirmBtn.setBackgroundResource(R.drawable.bg_open_red_packet)
                    confirmBtn.text = "开"
                }
            }, 0)
        }
    }
}
