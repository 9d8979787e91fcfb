/*
 * Declares the login contract: logging out, showing a forced-logout alert for a ClientError,
 * logging in and registering the device.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcore.ClientError

@Api
interface LoginAPI : API {

    /**
     * 登出
     */
    fun logout()

    /**
     * Inspection Info: 方法: 弹出被登出的弹窗
     * **/
    fun alertLogout(error: ClientError)

    /**
     * Gives both a direct Boolean result and an optional callback; key and target may be null.
     */
    fun login(viewModule: ViewComponent, key: String?, target: Class<*>?, callback: ValueCallback<Boolean>?): Boolean

    /**
     * 注册设备
     */
    fun installDevice()
}
