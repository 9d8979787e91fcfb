/*
 * Opens the personal page or the VIP page from the visible top activity through CommonService. A
 * top activity that is not a ConditionCheck skips every check.
 */
package app.social.nav

import app.login.state.ConditionCheck
import app.dialog.ActivityKit
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.selvinor.SelneLio.service.CommonService

class PageNavigator {

    @Transient
    @AutoWired
    lateinit var commonApi: CommonAPI

    init {
        commonApi = CommonService
    }

    /**
     * Asks the top activity's checkLightClick whenever it is a ConditionCheck.
     */
    fun isLightClickAllowed() = ActivityKit.getVisibleTop().let {
        it !is ConditionCheck || it.checkLightClick(null)
    }

    //跳转个人页
    fun openPersonalPage(userId: String) {
        if (!isLightClickAllowed())
            return
        commonApi.forwardPersonalPage(ActivityKit.getVisibleTop(), userId)
    }

    //会员
    fun openVipPage() {
        val top = ActivityKit.getVisibleTop()
        // The login check runs first. When it returns false, the light-click check never runs.
        if ((top as? ConditionCheck)?.checkLoggedIn(null) != false
            && isLightClickAllowed()
        ) {
            commonApi.forwardUri<java.io.Serializable>(ActivityKit.getVisibleTop(), "selnelio://selnelio.cc/goods/vip")
        }
    }
}
