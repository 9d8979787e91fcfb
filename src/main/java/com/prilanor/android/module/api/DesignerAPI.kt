/*
 * Declares the designer portfolio contract: opening it, player callback registration, stopping
 * playback and a playing-state query.
 */
package com.prilanor.android.module.api

import app.media.api.PlayerCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

/**
 * register and unregister take the same PlayerCallback, so callers keep the instance to unregister
 * it.
 */
@Api
interface DesignerAPI : API {
    /**
     * 打开作品集
     * **/
    fun open(component: ViewComponent)

    /**
     * 作品集播放器注册事件
     * **/
    fun register(playerCallback: PlayerCallback)

    /**
     * 作品集播放器取消事件
     * **/
    fun unregister(playerCallback: PlayerCallback)

    /**
     * 作品集播放器停止播放
     * **/
    fun stop()

    /**
     * 是否正在播放作品集数据
     * **/
    fun working(): Boolean

}
