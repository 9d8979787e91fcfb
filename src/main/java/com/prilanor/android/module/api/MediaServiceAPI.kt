/*
 * Declares media service pages and helpers: a video store browser filtered by a MediaFile
 * predicate, a configurable clip page, a rotation check, a rating prompt and mapping a trimmed
 * video back to its source path. The clip page returns a Future of the chosen MediaFile list and
 * takes two callbacks on the selected SeekParams. getOriginVideoFromLRVideo is marked
 * @WorkerThread and may throw InterruptedException.
 */
package com.prilanor.android.module.api

import android.content.Context

import androidx.annotation.WorkerThread

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Future
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaFile

import app.dialog.CallbackFuture
import app.pager.PageHost

import app.media.ui.seek.SeekParams

import java.io.Serializable
import java.util.ArrayList

/**
 * The default arguments of forwardVideoClip let callers omit both callbacks, which then accept
 * every selection, and onValidateFunc is nullable while onResultFunc is not.
 */
@Api
interface MediaServiceAPI : API {
    /**
     * 打开视频保存目录
     */
    fun forwardVideoStore(
        pageHost: PageHost,
        interceptFilter: (MediaFile) -> Boolean,
    ): CallbackFuture<Serializable?>

    /**
     * 打开视频截取页面
     */
    fun forwardVideoClip(
        component: ViewComponent,
        modifyMode: Boolean,
        scaleEnable: Boolean,
        videoPath: String,
        isShoot: Boolean,
        adjustSize: Boolean,
        outSize: Size2D,
        clipOutput: Boolean,
        resultMode: Int,
        fitMode: Boolean,
        fixedMode: Boolean,
        minDuration: Long,
        maxDuration: Long,
        maxSliceCount: Int,
        clipStart: Long,
        clipDuration: Long,
        onValidateFunc: ((List<SeekParams>) -> Boolean)? = { true },
        onResultFunc: (List<SeekParams>) -> Boolean = { true },
    ): Future<ArrayList<MediaFile>>

    fun isAspectRatioReverse(rotation: Int): Boolean

    /**
     * 尝试弹出对话框，五星好评
     *
     * @param component       展示弹窗的 component
     */
    fun tryShowGoodCommentDialog(component: ViewComponent)

    /**
     * 返回原始的视频路径
     *
     * @param context    content
     * @param lrVideoPath  剪裁视频地址
     */
    @Throws(InterruptedException::class)
    @WorkerThread
    fun getOriginVideoFromLRVideo(context: Context, lrVideoPath: String): String
}
