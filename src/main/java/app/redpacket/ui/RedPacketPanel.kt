/*
 * Holds the red-packet panel's views and fills them from scoreBind. The view fields are lateinit
 * and must be assigned before refreshView is called. With a bound score it shows the score and
 * income blocks; without one it shows the login and estimate blocks, built from the configured
 * monthly income.
 */
package app.redpacket.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.model.redpacket.RedPacketEnterAnimView
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.selvinor.SelneLio.model.score.MScoreBind

class RedPacketPanel(context: Context, val viewComponent: ViewComponent,
                     var scoreBind: MScoreBind?) {

    internal lateinit var scoreLayout: View
    internal lateinit var loginLayout: View

    internal lateinit var incomeLayout: View
    internal lateinit var incomeText: TextView

    internal lateinit var estimateLayout: View
    internal lateinit var estimateText: TextView

    internal lateinit var actionText: TextView

    internal lateinit var animView: RedPacketEnterAnimView

    internal lateinit var pointsIcon: ImageView

    @JvmField
    val commonApi: CommonAPI = com.prilanor.android.componentization.Componentization.get(CommonAPI::class.java)

    @JvmField
    val configApi: ConfigAPI = com.prilanor.android.componentization.Componentization.get(ConfigAPI::class.java)

    /**
     * Each branch sets one view of each pair (score/login, income/estimate) visible and the other
     * gone, so exactly one of each pair shows after a call.
     */
    fun refreshView() {
        scoreBind?.run envelope@{
            scoreLayout.visibility = View.VISIBLE
            loginLayout.visibility = View.GONE
            incomeLayout.visibility = View.VISIBLE
            estimateLayout.visibility = View.GONE
            // Income is multiplied by 100 before display, so 0.5 becomes 50.
            incomeText.text = (this@envelope.redEnvelopeIncome * 100).toString()
            actionText.text = "领取积分"
        } ?: run {
            loginLayout.visibility = View.VISIBLE
            scoreLayout.visibility = View.GONE
            estimateLayout.visibility = View.VISIBLE
            incomeLayout.visibility = View.GONE
            // Monthly income is scaled by 10000 and truncated, so 0.25 gives 2500 points.
            val monthAmount = (configApi.config.points.monthIncome.toFloat() * 10000).toInt()
            estimateText.text = "预计您本月将获得${monthAmount}积分"
            actionText.text = "登录领取积分"
        }
    }
}
