/*
 * Connects a coin animation to the pay dialog: each setProgress value is shown as the user's gold
 * through postUI, and when the animation ends a PurchaseFinishTask for the order is posted.
 */
package app.pay.checkout

import com.prilanor.android.module.pay.TplPayDialog
import com.selvinor.SelneLio.model.MOrder

internal class DialogPayCallback(
    private val dialog: TplPayDialog,
    private val order: MOrder,
) : ProgressView2 {

    override fun onAnimationFinished() {
        // 执行购买完成流程
        dialog.postUI(PurchaseFinishTask(dialog, order))
    }

    override fun setProgress(coin: Int) {
        dialog.postUI {
            // 显示用户金币余额
            dialog.showUserGold(coin)
        }
    }

}
