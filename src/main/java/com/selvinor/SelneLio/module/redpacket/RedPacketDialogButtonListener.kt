/*
 * Handles the open button of the red packet hint dialog. It blocks repeat taps, tracks the click,
 * and swaps the button for a looping coin animation. A logged-in user then gets an invite-code
 * bind. Otherwise a null result is handed to the dialog manager after 1500 ms. Each path hides the
 * coin animation and makes the dialog clickable again.
 */
package com.selvinor.SelneLio.module.redpacket

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.score.MScoreUser
import com.selvinor.SelneLio.track.PointEventHelper
import com.prilanor.android.glide.ImageLoader2

class RedPacketDialogButtonListener constructor(
    val dialogManager: RedPacketDialogManager,
    val button: TextView,
    val coinAnim: ImageView,
    val user: MScoreUser,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // clickable guards against double taps, and every callback below sets it back to true.
        if (!dialogManager.clickable) return
        dialogManager.clickable = false

        val rp = this@RedPacketDialogButtonListener
        PointEventHelper.track(rp.dialogManager.component, "开按钮")

        // 领取
        button.visibility = View.INVISIBLE
        coinAnim.visibility = View.VISIBLE
        // Loads the raw coin animation resource into coinAnim by android.resource URI. prepare()
        // is called before looping is turned on.
        val request = ImageLoader2.obtain(dialogManager.component).load(coinAnim, null, 0, 0)
        request.options.uri =
            Uri.parse("android.resource://${request.context.packageName}/raw/${R.raw.anim_coin}")
        val options = request.options
        options.prepare()
        options.loop = true

        // Keeps the coin animation up for at least 1500 ms. For example, a bind taking 400 ms
        // delays the follow-up by 1100 ms, while one taking 2000 ms runs it at once.
        val hintStart = System.currentTimeMillis()
        if (dialogManager.loginHost.isLogin()) {
            dialogManager.redPacketManager.bindInvite(user.inviteCode, {
                val ct = System.currentTimeMillis() - hintStart
                val dt = 1500L - ct
                button.postDelayed({
                    coinAnim.visibility = View.GONE
                    dialogManager.clickable = true
                    dialogManager.onDetailReady(it)
                }, if (ct < 1500) dt else 0)
            }, {
                val ct = System.currentTimeMillis() - hintStart
                val dt = 1500L - ct
                button.postDelayed({
                    coinAnim.visibility = View.GONE
                    dialogManager.clickable = true
                    // If handleClientError returns false, the open button is restored so the user
                    // can tap again.
                    if (!dialogManager.redPacketManager.handleClientError(it)) {
                        button.setBackgroundResource(R.drawable.bg_open_red_packet)
                        button.text = "开"
                        button.visibility = View.VISIBLE
                    }
                }, if (ct < 1500) dt else 0)
            })
        } else {
            // Logged-out users wait the full 1500 ms before onDetailReady(null).
            button.postDelayed({
                coinAnim.visibility = View.GONE
                dialogManager.clickable = true
                dialogManager.onDetailReady(null)
            }, 1500)
        }
    }
}
