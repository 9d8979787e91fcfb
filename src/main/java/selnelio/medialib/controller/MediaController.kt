/*
 * Opens the media screens (editor, clipper, publish page, music picker) and saves files to the
 * system album. Most entry points return an ActivityFuture or Future right away and settle it
 * later through watch, onComplete, onException or cancel. A path is checked on the calling thread,
 * slow work such as metadata probing, snapshots or album inserts runs on TaskExecutor, and
 * pager.postUI brings control back before pager.forward is called. Several helpers cast
 * pager.module to MediaModule, so they need a pager whose module is a MediaModule.
 */
package selnelio.medialib.controller

import android.text.TextUtils
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Future
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MusicAPI
import com.prilanor.android.module.api.MusicType
import com.selvinor.SelneLio.model.Mmusic
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.clip.ClipConfig
import selnelio.medialib.module.clip.album.FragmentVideoClip
import selnelio.medialib.module.clip.fixed.FragmentClipFixed
import com.selvinor.module.tpl.edit.EditFragment
import selnelio.medialib.module.editv2.EditFragmentV2
import selnelio.medialib.module.publish.MediaPublishFragment
import com.selvinor.module.tpl.v1.clip.FragmentTplClip
import ext.media.navigation.forward
import ext.media.navigation.forwardWithCallback
import ext.media.navigation.loadMetaData
import widget.click.ClickGuard
import java.io.FileNotFoundException
import java.io.Serializable
import app.log2.Logger
import common.android.kit.media.MediaProbe
import com.prilanor.android.app.core.ActivityFuture
import app.pager.PagerComponent
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.StringUtils
import media.album.clip.callback.ClipCallback

object MediaController {

    @JvmField
    val log = Logger(MediaController::class.java.simpleName)

    /**
     * Resolved through Componentization once, when the object is first initialised; in this code
     * only selectMusic uses it.
     */
    @AutoWired
    @Transient
    @JvmField
    var musicApi = Componentization.get(MusicAPI::class.java)

    /**
     * 回到主界面
     *
     * @param pager as [PagerComponent]
     */
    @JvmStatic
    fun backToHome(pager: PagerComponent) {
        // Resets the navigation stack so the main activity class becomes its root, passing the
        // three flags as given.
        Navigation.getMainActivityClass().let { t ->
            Navigation.instance.navigatorCore.stack.setRoot(t, true, false, true)
        }
    }

    /**
     * 打开视频编辑器
     *
     * @param pager as [PagerComponent]
     * @param path as [String]
     * @return result as [ActivityFuture]
     */
    @JvmStatic
    fun forwardEditor(
            pager: PagerComponent,
            path: String,
            musicInfo: MusicInfo?
    ): ActivityFuture<Serializable> {
        // Created before any check so that an early failure can still return a future that has
        // already failed.
        val complete = ActivityFuture.Complete<Serializable>()

        // A missing file fails at once with IllegalArgumentException, before any loading indicator
        // is shown or background work starts.
        if (!StringUtils.isFileExist(path)) {
            "forwardEditor failed!".apply {
                log.d(this)
                log.d("file is not exist! videoPath = $path")
                complete.onException(IllegalArgumentException("输入视频不存在"))
            }
            return complete.future()
        }

        pager.showLoading("")
        TaskExecutor.runAsync(object : Runnable {
            override fun run() {
                // Probing the metadata runs on the worker thread, not on the calling thread.
                val data = loadMetaData(path)

                // If the metadata is unusable the future fails and no screen is opened, but
                // hideLoading below still runs.
                if (!data.available()) {
                    "forwardEditor failed!".apply {
                        log.d(this)
                        log.d("metadata : $data")
                        complete.onException(IllegalArgumentException("无法获取输入视频信息"))
                    }
                }
                else {
                    // Navigation is posted back through the pager, and watch ties the returned
                    // future to the editor's result.
                    pager.postUI(object : Runnable {
                        override fun run() {
                            "打开视频编辑".apply {
                                log.d(this)
                                // The editor receives the probed metadata as "entity";
                                // "key_music_info" may be null when no music was chosen.
                                complete.watch(
                                        pager.forward(
                                                EditFragment::class.java,
                                                kotlin.collections.mapOf(
                                                        "entity" to data,
                                                        "key_music_info" to musicInfo
                                                )
                                        )
                                )
                            }
                        }
                    })
                }

                // Runs on the worker after either branch, so the loading indicator is cleared
                // whether probing failed or succeeded.
                pager.hideLoading()
            }
        })
        return complete.future()
    }

    /**
     * 打开发布页
     *
     * @param pager as [PagerComponent]
     */
    @JvmStatic
    fun openPublish(
            pager: PagerComponent,
            musicInfo: MusicInfo?
    ) {
        // Everything inside the runnable happens only after ClickGuard's storage-write permission
        // request lets it run; start(true) begins the request.
        ClickGuard.requestPermission(pager,
                null,
                LocalPermissionManager.Permission.StorageWrite.permissionName,
                object : Runnable {
                    override fun run() {
                        (pager.module as MediaModule).workMeta.musicInfo = musicInfo
                        TaskExecutor.runAsync(object : Runnable {
                            override fun run() {
                                val o = (pager.module as MediaModule).workMeta

                                // The snapshot is skipped only when both hold: the pager is an
                                // EditFragmentV2 and the cover file already exists; any other
                                // pager saves a snapshot even if a cover exists.
                                if (pager is EditFragmentV2 && StringUtils.isFileExist(o.editVideoInfo.coverPath)) {
                                    // 已有封面时不再保存快照
                                }
                                else {
                                    o.saveSnapshot()
                                }

                                // The publish page is opened only after the snapshot step has
                                // finished, and on the pager's UI side.
                                pager.postUI(object : Runnable {
                                    override fun run() {
                                        pager.forward(MediaPublishFragment::class.java, null)
                                    }
                                })
                            }
                        })
                    }
                },
                "checkPermission"
        ).start(true)
    }

    /**
     * 打开视频裁剪页
     *
     * @param pager as [PagerComponent]
     * @param file as [MediaFile]
     * @param callback as [ClipCallback]
     * @param clipDuration as [Int]
     */
    @JvmStatic
    fun openTplClip(
            pager: PagerComponent,
            file: MediaFile,
            callback: ClipCallback,
            clipDuration: Int
    ) {
        // Forwards at once with no file check or loading indicator; the clip screen's result goes
        // straight to callback.
        pager.forwardWithCallback(
                FragmentTplClip::class.java,
                mapOf("entity" to file,
                        "clip_duration" to clipDuration),
                callback)
    }

    /**
     * 打开媒体裁剪页
     *
     * @param pager as [PagerComponent]
     * @param modifyMode as [Boolean]
     * @param path as [String]
     * @param clipConfig as [ClipConfig]
     * @param isShoot as [Boolean]
     * @return result as [ActivityFuture]
     */
    @JvmStatic
    fun <T : Serializable> openClip(
            pager: PagerComponent,
            modifyMode: Boolean,
            path: String,
            clipConfig: ClipConfig?,
            isShoot: Boolean
    ): ActivityFuture<T> {
        val complete = ActivityFuture.Complete<T>()

        // Same early failure as forwardEditor, with the path included in the message.
        if (!StringUtils.isFileExist(path)) {
            complete.onException(IllegalArgumentException("输入文件不存在: $path"))
            return complete.future()
        }

        pager.showLoading("")
        TaskExecutor.runAsync(object : Runnable {
            override fun run() {
                val data = loadMetaData(path)
                val file = MediaFile(path)
                // Hidden right after probing and before the availability check, so both the
                // success and the failure branch leave no indicator behind.
                pager.hideLoading()

                if (data.available()) {
                    // Rotation and size are copied from the probed metadata onto the MediaFile
                    // that is passed to the clip screen.
                    file.rotation = data.rotation
                    file.setSize(data.width, data.height)

                    // With no clipConfig a default is built whose maximum is the shorter of the
                    // file duration and the module's clip duration, e.g. duration 20000 and config
                    // 15000 give 15000.
                    val c: ClipConfig = clipConfig ?: run {
                        val duration = file.duration
                        val maxDuration = Math.min(duration, (pager.module as MediaModule).mediaConfig.getVideoClipDuration())

                        ClipConfig(true, null, true, 1, 3000L, maxDuration, 1, ClipConfig.ResultValidator())
                    }

                    // Fixed mode picks FragmentClipFixed; every other config opens
                    // FragmentVideoClip.
                    val clazz = when {
                        c.isFixedMode -> {
                            FragmentClipFixed::class.java
                        }
                        else -> {
                            FragmentVideoClip::class.java
                        }
                    }

                    // Only the non-fixed screen also receives the modify-mode and shoot flags.
                    val args = if (c.isFixedMode) {
                        mapOf("entity" to file,
                                "key_config" to c)
                    }
                    else {
                        mapOf("entity" to file,
                                "key_config" to c,
                                "key_modify_mode" to modifyMode,
                                "key_is_shoot" to isShoot)
                    }

                    pager.postUI(object : Runnable {
                        override fun run() {
                            complete.watch(pager.forward(clazz, args))
                        }
                    })
                }
                else {
                    // Parse failure fails the future without navigating.
                    complete.onException(IllegalArgumentException("输入文件解析出错: $path"))
                }
            }
        })
        return complete.future()
    }

    /**
     * 模块模式是否为 3
     *
     * @param pager as [PagerComponent]
     * @return result as [Boolean]
     */
    @JvmStatic
    fun isModeThree(pager: PagerComponent): Boolean {
        // Casts pager.module to MediaModule, so a pager with another module type throws
        // ClassCastException; the two checks that follow work the same way.
        return 3 == (pager.module as MediaModule).token
    }

    /**
     * 模块模式是否为 9
     *
     * @param pager as [PagerComponent]
     * @return result as [Boolean]
     */
    @JvmStatic
    fun isModeNine(pager: PagerComponent): Boolean {
        return 9 == (pager.module as MediaModule).token
    }

    /**
     * 模块模式是否为 8
     *
     * @param pager as [PagerComponent]
     * @return result as [Boolean]
     */
    @JvmStatic
    fun isModeEight(pager: PagerComponent): Boolean {
        return 8 == (pager.module as MediaModule).token
    }

    /**
     * 选择音乐
     *
     * @param pager as [PagerComponent]
     * @param type as [MusicType]
     * @return result as [ActivityFuture]
     */
    @JvmStatic
    fun selectMusic(pager: PagerComponent, type: MusicType): ActivityFuture<MusicInfo> {
        val complete = ActivityFuture.Complete<MusicInfo>()

        // Opens the music API with the given type and passes null and 0L, then forwards its three
        // outcomes to this future.
        musicApi
                .open(pager, type, null, 0L)
                .then(object : ValueCallback<Mmusic>() {
                    override fun onComplete(mmusic: Mmusic?) {
                        // A null result completes with null; otherwise the Mmusic is wrapped in a
                        // MusicInfo tagged "import".
                        complete.onComplete(mmusic?.let { MusicInfo("import", mmusic) })
                    }
                })
                .exception(object : ValueCallback<Throwable>() {
                    override fun onComplete(e1: Throwable?) {
                        // Errors from the music API pass through to the caller's future unchanged.
                        complete.onException(e1)
                    }
                })
                .cancel(object : Runnable {
                    override fun run() {
                        // Cancelling in the picker cancels the returned future rather than
                        // completing it.
                        complete.cancel()
                    }
                })

        return complete.future()
    }

    /**
     * 保存文件到相册
     *
     * @param pager as [PagerComponent]
     * @param path as [String]
     * @return result as [Future]
     */
    @JvmStatic
    fun saveToAlbum(pager: PagerComponent, path: String): Future<String> {
        val complete = Future.Complete<String>()

        // A missing file fails at once with FileNotFoundException carrying the path, and no
        // permission is requested.
        if (!StringUtils.isFileExist(path)) {
            complete.onException(FileNotFoundException(path))
            return complete.future()
        }

        ClickGuard.requestPermission(pager,
                null,
                LocalPermissionManager.Permission.StorageWrite.permissionName,
                object : Runnable {
                    override fun run() {
                        TaskExecutor.runAsync(object : Runnable {
                            override fun run() {
                                val type = MediaProbe.getMimeType(path)
                                log.d("insert to album... file mime-type: $type")
                                // A non-empty MIME type containing "video" (e.g. "video/mp4") is
                                // inserted as video; anything else, including an empty type or
                                // "image/png", goes through insertImage.
                                val uri = if (!TextUtils.isEmpty(type) && type.contains("video")) {
                                    MediaProbe.insertVideo(pager.appContext, "selnelio", path, "selnelio", true)
                                }
                                else {
                                    MediaProbe.insertImage(pager.appContext, "selnelio", path, "selnelio poster", true)
                                }

                                pager.postUI(object : Runnable {
                                    override fun run() {
                                        // The URI string returned by the insert call is delivered
                                        // on the pager's UI side, not on the worker.
                                        complete.onComplete(uri)
                                    }
                                })
                            }
                        })
                    }
                },
                "checkPermission"
        ).start(true)
        return complete.future()
    }
}
