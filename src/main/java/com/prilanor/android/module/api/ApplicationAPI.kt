/*
 * Declares app-wide services: exit state, the Application instance, main-thread dispatch and
 * deferred component callbacks.
 */
package com.prilanor.android.module.api

import android.app.Application
import androidx.lifecycle.ViewModelStoreOwner
import app.dialog.ComponentCallback
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

/**
 * Extending ViewModelStoreOwner means the implementation must supply a ViewModelStore that can
 * hold application-scope view models.
 */
@Api
interface ApplicationAPI : ViewModelStoreOwner, API {
    /**
     * 是否关闭
     * */
    val isExited: Boolean

    /**
     * 获取Application
     * */
    val application: Application

    /**
     * 在[componentClass]之后执行[callback]
     * */
    fun <Component : ActivityBase> runAfter(componentClass: Class<out ActivityBase>, callback: ComponentCallback<Component>)

    /**
     * 执行在主线程
     * */
    fun runInMainThread(action: Runnable)

    /**
     * 退出
     * */
    fun exit()
}
