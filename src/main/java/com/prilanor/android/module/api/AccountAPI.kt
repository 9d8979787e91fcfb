package com.prilanor.android.module.api

import android.content.Context
import androidx.lifecycle.LiveData
import app.dialog.CallbackFuture
import app.media.api.MuserPanel
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.MAccount
import com.selvinor.SelneLio.model.MService
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.model.NativeUser
import h.d.a.d.navigation.Routable
import java.io.Serializable

/**
 * getUserSuspend resumes with whatever getUser(context, ...) delivers, including null.
 * isCurrentUser calls isLogin() before getUser(), so it compares ids only while someone is logged
 * in.
 */
@Api
interface AccountAPI : API {

    companion object {
        const val KEY_COMPLETE_INFO = "key_complete_info"
        /**
         * Values for openModifyUserInfo's editMode: 0 fills in missing profile info, 1 modifies
         * existing info.
         */
        const val EDIT_MODE_PERFECT = 0
        const val EDIT_MODE_MODIFY = 1
    }

    /**
     * 设置回调
     * **/
    fun getAccount(viewComponent: ViewComponent, valueCallback: ValueCallback<Muser>?)

    /**
     * 读取本地用户
     * **/
    fun read(): NativeUser?

    /**
     * 更新账户信息
     * **/
    fun update(user: Muser)

    /**
     * 更新账户信息
     * Inspection Info: 参数: userValueCallback 成功回调
     * **/
    fun getUser(viewComponent: ViewComponent, userValueCallback: ValueCallback<Muser>?)

    /**
     * 更新账户信息
     * Inspection Info: 参数: userValueCallback 成功回调
     * **/
    fun getUser(context: Context, userValueCallback: ValueCallback<Muser>?)

    /**
     * 校验账户信息
     * **/
    fun checkVerifyId(viewComponent: ViewComponent): Boolean

    /**
     * 绑定手机号
     * ***/
    fun bindPhone(viewComponent: ViewComponent, force: Boolean = false, completeInfo: Boolean = false, next: Runnable? = null)

    /**
     * 账号清空事件
     * **/
    val clearEvent: LiveData<Unit>

    /**
     * 获取账号服务信息
     * **/
    val service: MService

    /**
     * 是否是会员身份
     * **/
    val isVip: Boolean

    /**
     * Inspection Info: 方法: 获取账号信息
     * [MAccount] 参数: MAccount 账号值
     * **/
    val account: MAccount

    /**
     * 是否登录
     * @return true|false
     * **/
    val isLogin: Boolean

    /**
     * Inspection Info: 方法: 清空账号
     * **/
    fun clear()

    /**
     * Inspection Info: 方法: 获取用户信息
     * **/
    val user: Muser

    /**
     * Inspection Info: 方法: 用户信息更新事件
     * **/
    val updateEvent: LiveData<Muser>

    /**
     * Inspection Info: 方法: 支付代币
     * **/
    fun costCoin(viewComponent: ViewComponent, coin: Int, valueCallback: ValueCallback<Muser>?)

    /**
     * Inspection Info: 方法: 显示用户中心
     * **/
    fun userInfoController(viewComponent: ViewComponent): MuserPanel


    /**
     * Inspection Info: 方法: Route 导航项
     * **/
    fun route(): Routable

    /**
     * Inspection Info: 方法: 完善/修改信息
     * **/
    fun openModifyUserInfo(viewComponent: ViewComponent, editMode: Int): CallbackFuture<Serializable>
}
