/*
 * Declares cross-module navigation and shared services. Most members open a screen from a
 * ViewComponent, such as follow lists, VIP recharge, web views, live rooms, avatar preview and
 * personal pages. Some of them hand back a CallbackFuture for the result. The contract also
 * exposes OkHttp interceptors and a privacy-consent gate.
 */
package com.prilanor.android.module.api

import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import java.io.Serializable
import okhttp3.Interceptor

@Api
interface CommonAPI : API {
    /**
     * Inspection Info: 方法: [跳转通讯模块-关注列表]
     *
     * @param view         view
     * @param type         要显示的类型
     * @param title        标题
     * @param totalConcern 总关注数量
     * @param totalFans    总粉丝数量
     */
    fun forwardFollow(view: ViewComponent, userId: String, isDesigner: Boolean, type: String, title: String, totalConcern: Int, totalFans: Int)
    /**
     * Takes a URL string to install from.
     */
    fun installSelnelio(view: ViewComponent, selnelioUrl: String)

    /**
     * 获取拦截器
     */
    val okHttpInterceptors: ArrayList<Interceptor>

    /**
     * 账号是否认证
     */
    @Deprecated("使用AccountApi替代")
    fun identify(component: ViewComponent): Boolean
    /**
     * AccountAPI.bindPhone is the replacement; it also offers force and completeInfo flags.
     */
    @Deprecated("使用AccountApi替代")
    fun bindPhone(view: ViewComponent, next: Runnable)

    /**
     * Inspection Info: 方法: 导航至 . 打开[ 用户付费页]
     * **/
    fun forwardVipRecharge(componentActivity: ViewComponent, paymentFrom: PaymentFrom)
    
    
    /**
     * uri may be null; the caller picks T, and the future yields T?.
     */
    fun <T: Serializable?> forwardUri(viewComponent: ViewComponent, uri: String?): CallbackFuture<T?>
    
    /**
     * title is optional.
     */
    fun forwardWebView(viewComponent: ViewComponent, url: String, title: String?)
    
    /**
     * bgUrl is optional.
     */
    fun forwardLiveRoom(viewComponent: ViewComponent, liveId: String, bgUrl: String?)
    
    fun forwardAvatarPreview(viewComponent: ViewComponent, userId: String, avatar: String)
    /**
     * next is required while cancelAction may be null, so cancelling may do nothing.
     */
    fun showPrivacyDialogIfNeed(viewComponent: ViewComponent, next: () -> Unit, cancelAction: (() -> Unit)?)
    /**
     * The future may complete with null.
     */
    fun forwardPersonalPage(viewComponent: ViewComponent, userId: String): CallbackFuture<Serializable?>
}
