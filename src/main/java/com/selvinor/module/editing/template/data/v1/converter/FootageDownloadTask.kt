/*
 * Resolves every resource that a template footage refers to, so that each one has local files or
 * prepared metadata before use. FootageDownloadTask starts one async job per resource, across the
 * track, video, image, moving, audio, text and effect lists, in the caller's scope. It then awaits
 * all the jobs. downloadRes does the per-resource work and stores each result in that resource's
 * own extra map under a key fixed by the resource kind. Callers read those keys after downloadAll
 * returns.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.prilanor.android.logcat.core.LoggerLevel
import h.d.a.zip.ZipUtils
import com.selvinor.module.editing.template.data.v1.EditTplFootage
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import selnelio.medialib.media.meta.MusicInfo
import app.editing.tplclip.callback.json.MusicInfoCallback
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine

class FootageDownloadTask(
    private val footage: EditTplFootage,
    private val downloader: ResourceDownloader,
    private val rootDirPath: String,
) {

    /**
     * Every job is started before any is awaited, so the downloads run at the same time. The
     * awaits go in list order, so the first job that threw (in that order) rethrows from here and
     * ends the loop. The function returns normally only when every job has finished without an
     * uncaught exception.
     */
    suspend fun downloadAll(scope: CoroutineScope): Unit {
        arrayListOf<Deferred<Unit>>().also { list ->
            // 文件型资源
            footage.track.forEach {
                list += scope.async { downloadRes(downloader, rootDirPath, scope, it) }
            }
            footage.video.forEach {
                list += scope.async { downloadRes(downloader, rootDirPath, scope, it) }
            }
            footage.image.forEach {
                list += scope.async { downloadRes(downloader, rootDirPath, scope, it) }
            }
            footage.moving.forEach {
                list += scope.async { downloadRes(downloader, rootDirPath, scope, it) }
            }
            footage.audio.forEach {
                list += scope.async { downloadRes(downloader, rootDirPath, scope, it) }
            }

            footage.text.forEach { list += scope.async { downloadRes(downloader, rootDirPath, scope, it) } }

            footage.effect.forEach { list += scope.async { downloadRes(downloader, rootDirPath, scope, it) } }
        }.forEach { it.await() }
    }

}

/**
 * Works on the accessMode code. Mode 2 downloads the resource url into dir. Mode 4 looks up
 * matchId through mediaApi and downloads into a folder for that category. Any other mode leaves
 * the resource untouched.
 */
internal suspend fun downloadRes(
    downloader: ResourceDownloader,
    dir: String,
    scope: CoroutineScope,
    base: EditTplResourceBase
) {
    val res = base
    when (res.accessMode) {
        2 -> { // 普通文件下载
            // Only the absolute path of the downloaded file is stored, not the download result
            // object.
            res.extra["common"] = downloader.downloadFootage(dir, res.url).fullAbsolutePath
        }
        4 -> { // 网络列表匹配
            // Cases 6 to 9 catch and log their exceptions at WARN level, so a failed lookup or
            // download leaves that extra key unset without failing downloadAll. The other cases
            // let exceptions reach the awaiting caller. A matchType that is not listed does
            // nothing.
            when (res.matchType) {
                1 -> { // 背景
                    // apply sets localPath on the looked-up object before it is stored. If the
                    // download throws, nothing is written to extra.
                    res.extra["background"] = downloader.mediaApi.value.queryBackgroundById(res.matchId).apply {
                        localPath = downloader.downloadFootage(downloader.backgroundDir.value, footageUrl).fullAbsolutePath
                    }
                }
                2 -> { // 贴纸
                    res.extra["sticker"] = downloader.mediaApi.value.queryStickerById(res.matchId).apply {
                        localPath = downloader.downloadFootage(downloader.stickerDir.value, footageUrl).fullAbsolutePath
                    }
                }
                3 -> { // 炫酷效果
                    res.extra["dynamicEffect"] = downloader.mediaApi.value.queryDynamicEffectById(res.matchId).apply {
                        localPath = downloader.downloadFootage(downloader.dynamicEffectDir.value, footageUrl).fullAbsolutePath
                    }
                }
                4 -> { // 音乐
                    // Music is not fetched through downloadFootage. The coroutine suspends until
                    // MusicInfoCallback resumes cont with the prepared MusicInfo, and that result
                    // is then stored. Cancelling the coroutine ends the wait with a cancellation
                    // exception.
                    val mmusic = downloader.mediaApi.value.queryMusicById(res.matchId)
                    res.extra["musicInfo"] = suspendCancellableCoroutine<MusicInfo> { cont ->
                        MusicInfo("import", mmusic).prepare(downloader.applicationApi.application, MusicInfoCallback(cont))
                    }
                }
                5 -> { // 视频素材库
                    res.extra["videoLib"] = downloader.mediaApi.value.queryVideoLibById(res.matchId).apply {
                        localPath = downloader.downloadFootage(downloader.videoLibDir.value, videoUrl).fullAbsolutePath
                    }
                }
                6 -> { // 文字动画
                    try {
                        res.extra["textAnim"] = downloader.mediaApi.value.querySubtitleAnimById(res.matchId).apply {
                            localPath = downloader.downloadFootage(downloader.subtitleAnimDir.value, materialUrl).fullAbsolutePath
                        }
                    } catch (e: Exception) {
                        downloader.logger.log(LoggerLevel.WARN, e)
                    }
                }
                7 -> { // 字幕类型
                    try {
                        res.extra["textStyle"] = downloader.mediaApi.value.querySubtitleById(res.matchId).apply {
                            localPath = downloader.downloadFootage(downloader.subtitleDir.value, footageUrl).fullAbsolutePath
                        }
                    } catch (e: Exception) {
                        downloader.logger.log(LoggerLevel.WARN, e)
                    }
                }
                8 -> { // 转场类型
                    try {
                        res.extra["transition"] = downloader.mediaApi.value.queryTransitionById(res.matchId).apply {
                            localPath = downloader.downloadFootage(downloader.transitionDir.value, footageUrl).fullAbsolutePath
                        }
                    } catch (e: Exception) {
                        downloader.logger.log(LoggerLevel.WARN, e)
                    }
                }
                9 -> { // 素材特效
                    try {
                        res.extra["materialEffect"] = downloader.mediaApi.value.getMaterialEffect(res.matchId).apply {
                            // The archive is downloaded into materialEffectDir and then unpacked
                            // into a subfolder named by footageHash. The download has to finish
                            // before unzip can read it. localDir then points to the unpacked
                            // folder, not to the archive file.
                            val unzipDir = File(downloader.materialEffectDir.value, footageHash).absolutePath
                            val resPath = downloader.downloadFootage(downloader.materialEffectDir.value, footageUrl)
                            ZipUtils.unzip(resPath.fullAbsolutePath, unzipDir, null, null)
                            localDir = unzipDir
                        }
                    } catch (e: Exception) {
                        downloader.logger.log(LoggerLevel.WARN, e)
                    }
                }
                10 -> { // 蒙版类型
                    res.extra["mask"] = downloader.mediaApi.value.getMaskInfoById(res.matchId).apply {
                        localPath = downloader.downloadFootage(downloader.maskDir.value, resourceUrl).fullAbsolutePath
                    }
                }
            }
        }
    }
}
