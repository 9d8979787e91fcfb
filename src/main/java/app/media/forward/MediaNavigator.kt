/*
 * Navigation and action helpers for the media pages. The pages are reached through a PageHost or
 * ViewComponent, and the module APIs behind them are AutoWired fields with fixed defaults. Most
 * entry points return a future at once. They check that the input file exists and fail the future
 * right away if it does not. Otherwise they show loading and hand the work to a background task,
 * or run it behind a storage-write permission check through ClickAction. Usage reports are built
 * from the current MediaModule's workMeta and posted in one batch.
 */
package app.media.forward

import android.text.TextUtils
import app.dialog.ActivityKit
import app.dialog.CallbackFuture
import app.file.util.FileUtils
import app.log2.Logger
import app.media.effect2.MediaHttpClient
import app.player.task.ThreadPools
import app.pager.PageHost
import app.pager.PagerComponent
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Future
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.api.MediaEditingComponentApi
import com.prilanor.android.module.api.MediaFusionAPI
import com.prilanor.android.module.api.MediaTplAPI
import com.prilanor.android.module.api.MusicAPI
import com.prilanor.android.module.api.MusicType
import com.prilanor.android.module.music.MusicService
import com.selvinor.module.editing.ComponentApi
import com.selvinor.module.fusion.service.MediaFusionService
import com.selvinor.module.tpl.service.MediaTplService
import selnelio.medialib.MediaModule
import com.selvinor.SelneLio.model.Mmusic
import selnelio.medialib.media.meta.MediaReport
import selnelio.medialib.media.meta.MediaReports
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.clip.ClipConfig
import selnelio.medialib.service.MediaKitService
import java.io.FileNotFoundException
import java.io.Serializable
import kotlin.jvm.Transient
import widget.click.ClickAction

object MediaNavigator {

    @AutoWired
    @Transient
    @JvmField
    var musicApi: MusicAPI = MusicService

    @AutoWired
    @Transient
    @JvmField
    var mediaApi: MediaAPI = MediaKitService

    @AutoWired
    @Transient
    @JvmField
    var editingApi: MediaEditingComponentApi = ComponentApi

    @AutoWired
    @Transient
    @JvmField
    var tplApi: MediaTplAPI = MediaTplService()

    @AutoWired
    @Transient
    @JvmField
    var fusionApi: MediaFusionAPI = MediaFusionService()


    @JvmField
    val logger = Logger(MediaNavigator::class.java.simpleName, null)

    /**
     * 回首页
     */
    @JvmStatic
    fun backToHome(component: ViewComponent) {
        // The component argument is unused; navigation always returns to the splash activity
        // class.
        ActivityKit.backTo(ActivityKit.getSplashClass())
    }

    /**
     * 打开视频编辑页面
     */
    @JvmStatic
    fun openEditor(host: PageHost, data: MetaData, musicInfo: MusicInfo?): CallbackFuture<Serializable> {
        logger.debug("打开视频编辑")
        // The editor page receives the metadata under "entity" and the music under
        // "key_music_info"; musicInfo may be null.
        return host.dispatchPager(
            tplApi.fragmentEditClass,
            mapOf("entity" to data, "key_music_info" to musicInfo),
            null
        )
    }

    /**
     * 校验视频文件后打开视频编辑
     */
    @JvmStatic
    fun forwardEditor(host: PageHost, path: String, musicInfo: MusicInfo?): CallbackFuture<Serializable> {
        val future = CallbackFuture.SimpleCallbackFuture<Serializable>()
        // A missing file fails the future without showing loading, so the caller never has to hide
        // it.
        if (!FileUtils.pathExists(path)) {
            logger.debug("forwardEditor failed!")
            logger.debug("file is not exist! videoPath = $path")
            future.onException(IllegalArgumentException("输入视频不存在"))
            return future.future()
        }
        host.showLoading("")
        // Loading is shown before the task is queued; the background ForwardEditorTask receives
        // the host and the future.
        ThreadPools.execute2(ForwardEditorTask(path, future, host, musicInfo))
        return future.future()
    }

    /**
     * 打开视频裁剪页面
     */
    @JvmStatic
    fun <T : Serializable> openClip(
        component: ViewComponent,
        modifyMode: Boolean,
        path: String,
        config: ClipConfig?,
        isShoot: Boolean
    ): CallbackFuture<T> {

        val future = CallbackFuture.SimpleCallbackFuture<T>()
        // Same pattern as forwardEditor: a missing path fails the future immediately and skips
        // loading and the background ClipOpenTask.
        if (!FileUtils.pathExists(path)) {
            future.onException(
                IllegalArgumentException("输入文件不存在: $path")
            ); return future.future()
        }
        component.showLoading("")
        ThreadPools.execute2(
            ClipOpenTask(
                path,
                component,
                future,
                config,
                modifyMode,
                isShoot
            )
        )
        return future.future()
    }

    @JvmStatic
    fun isTypeThree(pager: ViewComponent): Boolean = pager.toMediaModule()?.token == 3

    @JvmStatic
    fun isTypeNine(host: PageHost): Boolean = (host.module as MediaModule).token == 9

    fun isTypeSeven(pager: ViewComponent): Boolean = pager.toMediaModule()?.token == 7

    /**
     * 打开音乐选择器
     */
    @JvmStatic
    fun openMusic(host: PageHost, type: MusicType): CallbackFuture<MusicInfo> {
        val result = CallbackFuture.SimpleCallbackFuture<MusicInfo>()
        // The music picker's outcome, error and cancel are all forwarded to one future, so the
        // caller sees exactly the picker's result.
        musicApi.open(host, type, null, 0L)
            .then(MusicImportCallback(result))
            .exception(result::onException)
            .cancel(result::cancel)
        return result.future()
    }

    /**
     * 类型判断
     */
    fun ViewComponent.toMediaModule(): MediaModule? {
        // The component itself is tested before its module, so a component that is a MediaModule
        // wins over its host module.
        return when {
            this is MediaModule -> this
            module is MediaModule -> module as MediaModule
            else -> null
        }
    }

    /**
     * 制作完成上报
     */
    @JvmStatic
    fun reportMusicMake(pager: ViewComponent) {
        pager.toMediaModule()?.let { module ->
            val reports = arrayListOf<MediaReport>()

            module.workMeta.musicInfo?.let {
                // Music is reported only with an id and a URL starting with "http"; local or
                // unnamed music is skipped.
                if (TextUtils.isEmpty(it.id) ||
                    TextUtils.isEmpty(it.musicUrl) ||
                    !it.musicUrl.startsWith("http")
                ) return@let

                val mediaReport = MediaReport()
                mediaReport.action = "music_make"
                mediaReport.target = it.id
                mediaReport.timestamp = System.currentTimeMillis().toString()
                mediaReport.total = 1
                reports.add(mediaReport)
            }

            // One "intime_make" report per fusion resource key, using its count as total, or 0 if
            // the lookup gives null.
            module.workMeta.fusionResources.keys.forEach { key ->
                val mediaReport = MediaReport()
                mediaReport.action = "intime_make"
                mediaReport.timestamp = System.currentTimeMillis().toString()
                mediaReport.target = key
                mediaReport.total = module.workMeta.fusionResources[key] ?: 0
                reports.add(mediaReport)
            }

            // Reports already queued on workMeta are added after the music and fusion ones, in
            // that order.
            reports.addAll(module.workMeta.reports)

            // Nothing is posted when the list is empty; the post has no callback, so its result is
            // not observed.
            if (reports.size > 0) {
                val client: HttpClientBase = MediaHttpClient(module)
                val mediaReports = MediaReports(reports)
                client.engine.postObject(client.generateAPIUrl("/stat/cron"), mediaReports, null)
            }
        }
    }

    /**
     * 导出
     */
    @JvmStatic
    fun exportFile(component: ViewComponent, path: String): Future<String> {
        val result = Future.Complete<String>()
        // A missing path fails at once with FileNotFoundException carrying that path, before any
        // permission prompt.
        if (!FileUtils.pathExists(path)) {
            result.onException(FileNotFoundException(path)); return result.future()
        }
        // LoadCompleteTask runs through the storage-write permission check and receives the future
        // to complete.
        ClickAction.createDefault(
            component,
            null,
            LocalPermissionManager.Permission.StorageWrite.permissionName,
            LoadCompleteTask(path, component, result), "checkPermission"
        ).execute(true)

        return result.future()
    }

    /**
     * 音乐设置
     */
    @JvmStatic
    fun requestStoragePermission(
        host: PageHost,
        musicInfo: MusicInfo?,
        callback: Function0<Unit>?
    ) {
        // Same permission flow as exportFile, but MusicSetTask gets the optional music and
        // callback and no future is returned.
        ClickAction.createDefault(
            host,
            null,
            LocalPermissionManager.Permission.StorageWrite.permissionName,
            MusicSetTask(host, musicInfo, callback), "checkPermission"
        ).execute(true)
    }
}
