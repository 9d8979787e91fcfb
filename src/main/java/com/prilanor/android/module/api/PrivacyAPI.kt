/*
 * Declares the privacy-consent contract: checking acceptance, showing the dialog only when needed
 * with accept and cancel actions, and a dialog whose Boolean future comes before SDK
 * initialisation.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

import app.dialog.CallbackFuture

/**
 * 隐私政策
 */
@Api
interface PrivacyAPI : API {
    /** 获取是否接受了政策 */
    fun isAgreePrivacy(): Boolean

    fun showPrivacyDialogIfNeed(
        component: ViewComponent,
        action: () -> Unit,
        cancelAction: (() -> Unit)?,
    )

    /**
     * 展示弹框，同意后开启sdk初始化
     * @param component  view组件
     */
    fun showDialogAfterAgreeInitSdk(
        component: ViewComponent?
    ): CallbackFuture<Boolean>
}
