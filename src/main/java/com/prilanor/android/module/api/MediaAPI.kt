/*
 * Declares the media service contract: a media configuration, watermark fetching with an optional
 * completion runnable, SHD support and render-level control, video transcoding, cache measuring
 * and cleanup, and opening clip and creation pages. The two compress overloads take either
 * separate target values or one VideoCompressParams object, and both report through a three-value
 * callback while returning a Cancelable handle. Page-opening calls return a CallbackFuture, typed
 * either by the caller or as Serializable.
 */
package com.prilanor.android.module.api

import android.content.Context

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback3
import com.prilanor.android.module.model.VideoCompressParams
import com.selvinor.SelneLio.params.OpenCreateEntryParams

import selnelio.medialib.controller.MediaConfig

import app.dialog.CallbackFuture

import java.io.Serializable

/**
 * 媒体服务
 */
@Api
interface MediaAPI : API {
    val config: MediaConfig
    fun getWatermark(finished: Runnable?)

    /**
     * 是否支持SHD清晰度渲染
     */
    fun isSupportSHD(): Boolean

    /**
     * 设置渲染级别
     */
    fun setRenderLevel(level: RenderLevel): Boolean

    /**
     * 完整的视频转码功能
     * @param fps 目标帧率. 0 - 不处理;
     * @param bitrate 目标码率. 0 - 不处理;
     */
    fun compress(
        context: Context,
        input: String,
        output: String,
        size: Size2D,
        fps: Int,
        bitrate: Int,
        fitCenter: Boolean,
        fromMs: Int,
        durationMs: Int,
        extra: String?,
        callback: ValueCallback3<Int, Float, String?>
    ): Cancelable

    /**
     * Overload that takes its settings as one VideoCompressParams object instead of the separate
     * arguments of the overload above.
     */
    fun compress(
        context: Context,
        input: String,
        output: String,
        params: VideoCompressParams,
        callback: ValueCallback3<Int, Float, String?>
    ): Cancelable

    fun cleanCache(): Long
    fun getCache(): Long

    /**
     * T is chosen by the caller and this signature does not check it, so the caller must ask for
     * the type the opened page actually delivers.
     */
    fun <T : Serializable> forwardVideoClip(
        component: ViewComponent,
        videoPath: String,
        extra: Serializable?,
    ): CallbackFuture<T>

    /**
     * 打开视频编辑页
     */
    fun openCreateEntry(component: ViewComponent, params: OpenCreateEntryParams): CallbackFuture<Serializable?>

    /**
     * Builds a Serializable config from the clip limits, such as the duration bounds and maximum
     * slice count, so it fits wherever a Serializable extra is accepted, for example the extra
     * argument of forwardVideoClip.
     */
    fun createClipConfig(adjustSize: Boolean, outSize: Size2D?, clipOutput: Boolean, resultMode: Int,
                         minDuration: Long, maxDuration: Long, maxSliceCount: Int): Serializable
}
