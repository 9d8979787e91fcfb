/*
 * Account cancellation screen. performSetupView reads the current user from accountApi and fills
 * in the name, VIP expiry, coin balance and avatar. It labels tvVerify by whether a phone number
 * is on file, and it builds a statement line whose second part opens the cancellation agreement in
 * a web view. VerifyAction reads the tvVerify label later to choose what a tap does, so the label
 * is shared state between the two classes.
 */
package com.prilanor.android.module.account.manager

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.spannable.SpannableBuilder
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.spannable.SpanCombine
import app.http.banner.VersionedClient
import app.base.annotation.ModuleTags
import app.glide.target.GlideRequestFactory
import kotlin.jvm.Transient

@ModuleTags("USER")
class AccountCancelActivity : LocalActivityBase() {

    @Transient
    @AutoWired
    lateinit var commonApi: CommonAPI

    @Transient
    @AutoWired
    lateinit var loginApi: LoginAPI

    @Transient
    @AutoWired
    lateinit var accountApi: AccountAPI

    @Transient
    @AutoWired
    lateinit var configApi: ConfigAPI

    lateinit var pageHelper: VersionedClient

    @JvmField
    var verifyCode: String? = null

    override fun performSetupView(
        contentView: View,
        saveState: Bundle?
    ) {
        super.performSetupView(contentView, saveState)
        findViewById<ActionTitleBar>(R.id.titleBar).showDriverLine()
        // Created anew on every setup and bound to this activity.
        pageHelper = VersionedClient(this)

        val user = accountApi.user

        findViewById<TextView>(R.id.tvUserName).text = user.name
        // The expiry text is shown only for a VIP whose pass date is present. Otherwise the field
        // shows the is_null string.
        findViewById<TextView>(R.id.tvVipDate).text = if (user.isUserVip() && !user.isUserVipPassDateEmpty) {
            String.format(getString(R.string.account_format_expire_time), user.userVipPassData)
        } else {
            getString(R.string.is_null)
        }
        // A balance of exactly 0 shows is_null instead of a formatted amount.
        findViewById<TextView>(R.id.tvCoin).text = if (user.account.coin != 0) {
            String.format(getString(R.string.account_format_coins), user.account.coin)
        } else {
            getString(R.string.is_null)
        }
        // VerifyAction compares this text with these same two strings. Users without a phone get
        // the log-off path, and the rest get the verify path. Changing either label string changes
        // what the button does.
        findViewById<TextView>(R.id.tvVerify).text = if (user.mobilePhoneNumber.isNullOrEmpty()) {
            getString(R.string.account_btn_logoff)
        } else {
            getString(R.string.account_btn_verify)
        }

        // The default avatar is used both as the placeholder and for a failed load.
        GlideRequestFactory.createEmpty().buildRequest(
            findViewById<ImageView>(R.id.ivAvatar),
            user.avatar,
            R.mipmap.icon_default_avatar,
            R.mipmap.icon_default_avatar
        ).load()

        val terms = getString(R.string.account_logoff_terms_prefix)
        val termContent = getString(R.string.account_logoff_terms_content)

        val spanCombine = SpanCombine(findViewById(R.id.tvStatement))
        spanCombine.appendClickable(terms)
        // Only the agreement text is blue and opens the web view. The URL is read from configApi
        // at click time, and the agreement text is used as the page title.
        spanCombine.appendClickable(termContent) { builder: SpannableBuilder ->
            builder.foregroundColorRes = R.color.blue_7aff
            builder.onClick = {
                commonApi.forwardWebView(
                    this@AccountCancelActivity,
                    configApi.config.cancellation_agreement_url, termContent)
            }
        }
        // Called once, after both parts are appended.
        spanCombine.flush()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_account_cencel
    }

}
