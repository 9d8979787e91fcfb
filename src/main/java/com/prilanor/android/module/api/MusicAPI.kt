package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.selvinor.SelneLio.model.Mmusic

import app.dialog.CallbackFuture

/**
 * open takes its arguments in the order type, musicKeyword, position. The Mmusic result is
 * nullable.
 */
@Api
interface MusicAPI : API {
    /**
     * 打开音乐库
     *
     * @param component 打开音乐库 component
     * @param type  音乐库类型
     * @param position 音乐播放位置
     * @param musicKeyword 音乐关键词
     */
    fun open(
        component: ViewComponent, type: MusicType,  musicKeyword: String?,position: Long,
    ): CallbackFuture<Mmusic?>
}
