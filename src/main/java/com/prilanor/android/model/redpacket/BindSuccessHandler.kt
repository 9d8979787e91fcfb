/*
 * Success callback for binding an invite code. It waits until minDuration has passed since
 * startTime, using the same delay as the failure handler. It then hides the coin animation, allows
 * entry again and hands the bind result to the controller's completeCallback.
 */
package com.prilanor.android.model.redpacket

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.redpacket.ui.RedPacketEnterController
import com.selvinor.SelneLio.model.score.MScoreBind

class BindSuccessHandler(
    private val startTime: Long,
    private val minDuration: Long,
    private val confirmBtn: TextView,
    private val coinAnimView: ImageView,
    private val controller: RedPacketEnterController
) : (MScoreBind) -> Unit {
    override fun invoke(it: MScoreBind) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - startTime < minDuration) {
            confirmBtn.postDelayed({
                coinAnimView.visibility = View.GONE
                // canEnter is already true by the time completeCallback receives the result.
                controller.canEnter = true
                controller.completeCallback(it)
            }, -(currentTimeMillis - startTime - minDuration))
        } else {
            confirmBtn.postDelayed({
                coinAnimView.visibility = View.GONE
                controller.canEnter = true
                controller.completeCallback(it)
            }, 0)
        }
    }
}
