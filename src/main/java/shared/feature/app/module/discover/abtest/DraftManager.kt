package shared.feature.app.module.discover.abtest

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.ABTestAPI

/**
 * The A/B groups the community tab reads: each holder keeps the group of one test code once
 * loaded ("B" = the test's variant is on).
 */
object DraftManager {
    @JvmStatic
    val defaultHolder = AbGroupHolder("default")

    @JvmStatic
    val squareHolder = AbGroupHolder("SquareView")

    class AbGroupHolder(val code: String) {
        var abGroup: String = ""

        /** Loads the group from the A/B test service and tells callback whether it is "B". */
        fun loadAbGroup(component: ViewComponent, callback: ValueCallback<Boolean>) {
            val enabled = Componentization.get(ABTestAPI::class.java).isABTestEnable(code)
            abGroup = if (enabled) "B" else "A"
            callback.onComplete(abGroup == "B")
        }
    }
}
