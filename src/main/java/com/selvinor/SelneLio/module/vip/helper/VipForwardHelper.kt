package com.selvinor.SelneLio.module.vip.helper

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI

/** The pages the VIP and coin dialogs link to: purchase agreement, privacy policy and the coin rules. */
object VipForwardHelper {
    @JvmStatic
    fun forwardPurchase(component: ViewComponent) = VipAndCoinHelper.openPurchaseAgreement(component)

    @JvmStatic
    fun forwardPrivacy(component: ViewComponent) = VipAndCoinHelper.openPrivacyPolicy(component)

    /** The rules of coins (how long they stay valid). */
    @JvmStatic
    fun forwardCoinInvalid(component: ViewComponent) = openRules(component)

    @JvmStatic
    fun openCoinTipsRule(component: ViewComponent) = openRules(component)

    private fun openRules(component: ViewComponent) {
        val url = Componentization.get(ConfigAPI::class.java).config.rule_description_url
        if (!url.isNullOrEmpty()) {
            Componentization.get(CommonAPI::class.java).forwardUri<java.io.Serializable?>(component, url)
        }
    }
}
