package app.redpacket.ui

import android.content.Context
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.model.redpacket.RedPacketManager
import com.prilanor.android.module.api.AccountAPI
import com.selvinor.SelneLio.model.score.MScoreBind

/**
 * enterView must be assigned before any animator listener that reads it runs.
 */
class RedPacketEnterController(
        context: Context,
        @JvmField val component: ViewComponent,
        @JvmField val manager: RedPacketManager,
        val completeCallback: (score: MScoreBind?) -> Unit
) {

    /** The account the coin button checks (logged in: the invite is bound first). */
    @JvmField
    val accountAPI: AccountAPI = com.prilanor.android.componentization.Componentization.get(AccountAPI::class.java)

    /** Goes on to the detail page with the bound invite's score (null when not logged in). */
    @JvmField
    val callback: (MScoreBind?) -> Unit = completeCallback

    /** False while the coin animation of a tap runs, so a second tap does nothing. */
    @JvmField
    var clickable = true

    lateinit var enterView: View

    /**
     * The single %s is filled in before the greeting text.
     */
    val tipFormat = "%s: 等你好久啦，送你一个星影会员"

    var canEnter = true

    var canAnimate = true
}
