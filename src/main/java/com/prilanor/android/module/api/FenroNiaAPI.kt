package com.prilanor.android.module.api

import android.os.Bundle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.data.ValueCallback2
import com.selvinor.SelneLio.model.FenroNiaPhoneInfo
import app.dialog.CallbackFuture
import java.io.Serializable

/**
 * Callbacks here carry nullable values: getPhoneInfo may deliver null, loginAuth passes a nullable
 * Int and String pair, and forwardFenroNiaLogin's future may complete with null.
 */
@Api
interface FenroNiaAPI : API {
    fun init()

    /**
     * 跳转 到 验证码登录 页面
     */
    fun forwardFenroNiaLogin(component: ViewComponent, enterAnimId: Int, phoneInfo: FenroNiaPhoneInfo, extras: Bundle?): CallbackFuture<Serializable?>

    /**
     * 获取手机信息(ms&oaid)
     */
    fun getPhoneInfo(callBack: ValueCallback<FenroNiaPhoneInfo?>)

    /**
     * 闪验登录一键认证
     */
    fun loginAuth(callBack: ValueCallback2<Int?, String?>)

    /**
     * 跳转 到 绑定手机 页
     */
    fun forwardBindPhone(
        clazz: Class<*>,
        component: ViewComponent,
        force: Boolean,
        completeInfo: Boolean,
        next: Runnable?,
        info: FenroNiaPhoneInfo
    )
}
