/*
 * Screen marked with USER access permission that shows whether teenager mode is on for the current
 * account. On setup, it reads the per-user flag from DraftStore under the same key that
 * SettingService checks. It then paints the switch label, the hint text, the text colour and four
 * indicator views from that single value.
 */
package com.prilanor.android.module.setting.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.AccessPermission
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.widget.ActionTitleBar
import app.draft.DraftStore

@AccessPermission("USER")
class TeenagersModelActivity : LocalActivityBase() {
    @Transient
    @AutoWired
    private var mAccountAPI: AccountAPI = Componentization.getOrNull(AccountAPI::class.java)!!

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun bindLayout(): Int {
        return R.layout.act_teenagers_model
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        findViewById<ActionTitleBar>(R.id.titleBar).applyDefaultStyle()
        val uid = mAccountAPI.user.id
        // Same key as the reminder check in SettingService, so both work from one setting per user
        // id. Unlike that check, this read supplies no default.
        val openModel = DraftStore.get("sp_open_model_by_$uid", Boolean::class.java)
        refreshModelState(openModel)
    }
    /**
     * Every view here takes its state from the one flag, so calling this with the other value
     * repaints the whole screen. The text colour is black_393A when on and white when off.
     */
    private fun refreshModelState(open: Boolean) {
        val textRes = if (open) R.color.black_393A else R.color.white
        val textColor = ContextCompat.getColor(this, textRes)
        val tvSwitch = findViewById<TextView>(R.id.tvSwitch)
        tvSwitch.isSelected = open
        tvSwitch.text = if (open) "关闭青少年模式" else "开启青少年模式"
        tvSwitch.setTextColor(textColor)
        findViewById<TextView>(R.id.tvHint).text = if (open) "青少年模式已开启" else "青少年模式未开启"
        findViewById<View>(R.id.viewPoint1).isSelected = open
        findViewById<View>(R.id.viewPoint2).isSelected = open
        findViewById<View>(R.id.viewPoint3).isSelected = open
        findViewById<View>(R.id.viewPoint4).isSelected = open
    }
}
