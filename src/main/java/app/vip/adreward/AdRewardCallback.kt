/*
 * Connects the coin animation to the reward dialog. Each progress value is posted to the UI as the
 * user's gold, and a PostPaidRewardTask for the order is posted at the end.
 */
package app.vip.adreward

import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.module.vip.helper.PostPaidAdRewardDialog
import app.pay.checkout.ProgressView2

class AdRewardCallback(private val dialog: PostPaidAdRewardDialog, private val order: MOrder) : ProgressView2 {
    override fun onAnimationFinished() {
        dialog.postUI(PostPaidRewardTask(dialog, order))
    }

    override fun setProgress(progress: Int) {
        dialog.postUI {
            dialog.updateUserGold(progress)
        }
    }
}
