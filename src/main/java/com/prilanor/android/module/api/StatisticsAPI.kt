package com.prilanor.android.module.api

import android.content.Context
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.module.track.EventFlow

/**
 * Server events take two paths. postServer queues events, and postServerImmediate(context) uploads
 * them; call it once before uploading. The overload taking eventID sends one event at once.
 * Deprecated members below belong to the old statistics.
 */
@Api
interface StatisticsAPI : API {
    fun launch()

    fun destroy()

    fun enable(enable: Boolean)

    /**
     * App启动时上报统计
     *
     * @param context
     */
    fun postIfAppLaunch(context: Context)

    /**
     * 上报服务器 不立即 上传
     * postServerImmediate 上传前统一调用一次
     *
     * @param context
     * @param eventID
     * @param objID
     * @param params
     */
    fun postServer(context: Context, eventID: String, objID: String, vararg params: String)

    /**
     * 上报服务器 立即上传
     *
     * @param context
     */
    fun postServerImmediate(context: Context)

    /**
     * 保存单条数据到本地
     *
     * @param context
     * @param eventID
     * @param objID
     * @param params
     */
    fun saveServerEvent(context: Context, eventID: String, objID: String, vararg params: String)

    /**
     * 上报服务器
     *
     * @param context
     * @param eventID
     * @param objID
     * @param params
     */
    fun postServerImmediate(context: Context, eventID: String, objID: String, vararg params: String)

    fun postServerImmediateWithCache(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String
    )

    /**
     * 是否上传到神策
     */
    val isSensorEnable: Boolean

    /**
     * 上报神策
     * @param flows
     */
    fun postSensorData(flows: List<EventFlow>)

    // region 手动神策打点
    fun postSensorData(vararg flows: EventFlow)

    /**
     * Sets the flag read back through isSensorEnable, which decides whether sensor data is
     * uploaded.
     */
    fun setSensorEnable(enable: Boolean)

    /**
     * The sensor log flag is read and written separately from the upload flag.
     */
    val isSensorLogEnable: Boolean
    fun setSensorLogEnable(enable: Boolean)

    // endregion
    // region 旧版
    @Deprecated("旧版统计使用")
    fun onPageStart(context: Context, pageId: String?)

    @Deprecated("旧版统计使用")
    fun onPageEnd(context: Context, pageId: String?)

    @Deprecated("旧版统计使用")
    fun onResume(context: Context)

    @Deprecated("旧版统计使用")
    fun onPause(context: Context)

    @Deprecated("旧版统计使用")
    fun postEvent(eventId: String)

    @Deprecated("旧版统计使用")
    fun postEvent(eventId: String, desc: String?)

    @Deprecated("旧版统计使用")
    fun postEvent(eventId: String, desc: String?, value: String?)

    @Deprecated("旧版统计使用")
    fun postEvent(eventId: String, value: Map<String, String>?)

    @Deprecated("旧版统计使用")
    fun postError(error: String?, throwable: Throwable?)
    // endregion
}
