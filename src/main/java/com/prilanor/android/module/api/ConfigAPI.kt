/*
 * Declares environment selection and app configuration access. Flags report the active
 * environment, and switch methods or setHost change it. The config is available both synchronously
 * and through callbacks keyed by Context or ViewComponent, and can be replaced via update and
 * persisted with save.
 */
package com.prilanor.android.module.api

import android.content.Context
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.config.MConfig

@Api
interface ConfigAPI : API {

    /**
     * 是否生产环境
     * @return true|false
     * **/
    val isOfficial: Boolean

    /**
     * 是否测试环境
     * @return true|false
     * **/
    val isBeta: Boolean

    /**
     * 是否开发测试环境
     * @return true|false
     * **/
    val isPreduce: Boolean

    /**
     * 是否自定义
     * @return true|false
     * **/
    val isCustom: Boolean

    /**
     * 是否dev调试
     * @return true|false
     * **/
    val isDebug: Boolean

    /**
     * 获取基本信息
     * **/
    fun getConfig(context: Context, callback: ValueCallback<MConfig>)

    /**
     * 设为正式环境区
     * **/
    fun switchOfficial()

    /**
     * 设为预发布环境
     * **/
    fun switchPreduce()

    /**
     * 设为调试环境区
     * **/
    fun switchDebug()

    /***
     * 设置自定义域
     * @param host 地址链接
     * ***/
    fun setHost(host: String)

    /**
     * 获取配置信息
     * **/
    val config: MConfig

    /**
     * 获取渠道
     * @param context 上下文引用
     * **/
    fun getChannel(context: Context): String

    /**
     * Returns a watermark prefix string for the given context.
     */
    fun getWatermarkPrefix(context: Context): String

    /**
     * Maps a topic watermark flag to whether a watermark is added.
     */
    fun isAddTopicWatermark(topicWaterMarker: Boolean): Boolean

    /**
     * 获取配置信息
     * **/
    fun getConfig(configComponent: ViewComponent, callback: ValueCallback<MConfig>)

    /**
     * 更新配置信息
     * **/
    fun update(newConfig: MConfig)
    /**
     * Device identifier string.
     */
    val uDID: String
    /**
     * Typed Any, so callers must cast to the concrete debug config type.
     */
    val debugConfig: Any

    /**
     * 保存
     * **/
    fun save()

    /**
     * 获取构建信息
     * **/
    fun getBuildTime(context: Context): String

}
