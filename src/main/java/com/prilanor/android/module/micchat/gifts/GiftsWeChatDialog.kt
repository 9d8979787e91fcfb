/*
 * Centered dialog that only inflates its gifts WeChat layout. configAPI is looked up from
 * Componentization when the dialog is constructed.
 */
package com.prilanor.android.module.micchat.gifts

import android.view.Gravity
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R

/**
 * 微信Dialog
 */
class GiftsWeChatDialog(component: ViewComponent) : LocalDialogBase(component) {

    @AutoWired
    @Transient
    @JvmField
    var configAPI: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    init {
        setContentView(R.layout.dialog_gifts_wechat)
        setGravity(Gravity.CENTER)
        super.requestFeatures(false, true, true, 0.5f, R.style.FadeAnim)
    }
}
