package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import app.dialog.CallbackFuture
import java.io.Serializable

/**
 * The blacklist and pay-verification calls return a CallbackFuture whose value is nullable, so
 * callers must handle a null result.
 */
@Api
interface SettingAPI : API {
    /**
     * 跳转到 应用设置
     */
    fun forwardCenter(component: ViewComponent)

    /**
     * 跳转 到 隐私设置 页
     */
    fun forwardPrivacySetting(component: ViewComponent)

    /**
     * 跳转 到 黑名单 页
     */
    fun forwardBlacklist(component: ViewComponent): CallbackFuture<Serializable?>

    /**
     * 跳转 到 关于我们 页
     */
    fun forwardAboutApp(component: ViewComponent)

    // region 青少年模式
    /**
     * 如果开启了青少年模式，则启动定时任务
     */
    fun launchTeenagerTaskIfNeed()

    /**
     * 退出登录时关闭青少年模式
     */
    fun cancelTeenagerWhenLogout()

    /**
     * 检查支付认证
     */
    fun checkPayVerifyWhenOpenTeenager(component: ViewComponent): CallbackFuture<Boolean?>
    // endregion
}
