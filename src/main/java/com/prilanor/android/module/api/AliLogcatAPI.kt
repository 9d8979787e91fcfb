/*
 * Declares a logging contract with a crash/stack-trace hook, four level methods and an init call.
 */
package com.prilanor.android.module.api

import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import java.io.Serializable

/**
 * Every log method returns AliLogcatAPI itself, so calls can be chained, e.g. d(...).e(...); extra
 * values must be Serializable.
 */
@Api
interface AliLogcatAPI : API {

    /**
     * 闪退/堆栈打印
     */
    fun stackTrace(): AliLogcatAPI

    /**
     * debug
     */
    fun d(topic: String, content: String, extra: Map<String, Serializable>): AliLogcatAPI

    /**
     * info
     */
    fun i(topic: String, content: String, extra: Map<String, Serializable>): AliLogcatAPI

    /**
     * error
     */
    fun e(topic: String, content: String, extra: Map<String, Serializable>): AliLogcatAPI

    /**
     * warn
     */
    fun w(topic: String, content: String, extra: Map<String, Serializable>): AliLogcatAPI

    /**
     * 初始化
     * */
    fun init()

}
