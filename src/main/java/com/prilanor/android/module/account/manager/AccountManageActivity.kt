/*
 * Account management screen. It shows or hides the password and phone rows based on the current
 * user from accountApi.
 */
package com.prilanor.android.module.account.manager

import android.os.Bundle
import android.view.View
import app.base.annotation.ModuleTags
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.common.widget.MainFunctionItemView
import com.prilanor.android.module.widget.ActionTitleBar
import kotlin.jvm.Transient

@ModuleTags("USER")
class AccountManageActivity : LocalActivityBase() {

    @Transient
    @AutoWired
    lateinit var accountApi: AccountAPI

    /**
     * Runs on every resume, not just at creation. The rows therefore reflect the user data as it
     * stands each time the screen comes back to the front.
     */
    override fun performResume() {
        super.performResume()
        val user = accountApi.user

        // With no phone number, all three rows are hidden.
        if (user.mobilePhoneNumber.isNullOrEmpty()) {
            findViewById<MainFunctionItemView>(R.id.rlSetPassword).visibility = View.GONE
            findViewById<MainFunctionItemView>(R.id.rlModifyPassword).visibility = View.GONE
            findViewById<MainFunctionItemView>(R.id.rlChangePhone).visibility = View.GONE
        } else {
            // When setPassword is true, the set-password row is shown and the modify row is
            // hidden; when it is false, the reverse. The change-phone row is visible whenever a
            // phone number exists.
            if (user.setPassword ) {
                findViewById<MainFunctionItemView>(R.id.rlSetPassword).visibility = View.VISIBLE
                findViewById<MainFunctionItemView>(R.id.rlModifyPassword).visibility = View.GONE
            } else {
                findViewById<MainFunctionItemView>(R.id.rlSetPassword).visibility = View.GONE
                findViewById<MainFunctionItemView>(R.id.rlModifyPassword).visibility = View.VISIBLE
            }
            findViewById<MainFunctionItemView>(R.id.rlChangePhone).visibility = View.VISIBLE
        }
    }

    override fun performSetupView(contentView: View, saveState: Bundle?) {
        super.performSetupView(contentView, saveState)
        findViewById<ActionTitleBar>(R.id.titleBar).showDriverLine()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_account_manage
    }

}
