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
        val component: ViewComponent,
        val manager: RedPacketManager,
        private val completeCallback: (score: MScoreBind) -> Unit
) {

    @AutoWired
    private lateinit var accountApi: AccountAPI

    lateinit var enterView: View

    /**
     * The single %s is filled in before the greeting text.
     */
    private val tipFormat = "%s: 等你好久啦，送你一个星影会员"

    private var canEnter = true

    var canAnimate = true
}
