/*
 * Turns callback-based footage downloads and font downloads into suspend functions for template
 * resources. downloadFootage first asks the shared download manager for the cached state of a dir
 * and url. If that state is incomplete, it submits a new DownloadTask, or attaches to the task
 * already registered for the url, and DownloadCallback resumes the coroutine when that task ends.
 * downloadFonts suspends until the font service reports back and fails unless the service returns
 * one typeface per requested name. The workspace directories and the download manager are built
 * lazily on first read, with no locking.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.font.manager.FontService
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.CoreApplication
import com.prilanor.android.utils.StringUtils
import selnelio.medialib.http.MediaApi
import app.http.banner.ServiceLazy
import app.util.strings.MessageFormatter
import app.cache.MediaFileManager
import app.download.DownloadManager
import app.download.DownloadTask
import app.download.MirrorListener
import app.log2.Logger
import download.listener.TaskListener
import selnelio.medialib.module.meta.TypefaceInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResourceDownloader {

    /**
     * Read only by downloadFonts, and marked transient so serialization skips it.
     */
    @AutoWired
    @Transient
    @JvmField
    var fontApi: FontAPI = FontService

    /**
     * Supplies the Application that both the download manager and font requests are built from.
     */
    @AutoWired
    @Transient
    @JvmField
    var applicationApi: ApplicationAPI = CoreApplication.getInstance()

    val logger by lazy { Logger(javaClass.simpleName, null) }

    val mediaApi: Lazy<MediaApi> = ServiceLazy(MediaApi::class.java)

    /**
     * Each directory resolves once, on first read, to a fixed subfolder through getWorkspaceDir,
     * and NONE mode leaves concurrent first reads unsynchronized.
     */
    val backgroundDir = lazy(LazyThreadSafetyMode.NONE) {
        MessageFormatter.getWorkspaceDir(
            MediaFileManager::class.java,
            "background",
        )
    }

    val transitionDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "editTransition") }

    val dynamicEffectDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "editEffect") }

    val subtitleAnimDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "editSubtitleAnim") }

    val subtitleDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "subtitle") }

    val stickerDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "sticker") }

    val videoLibDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "video_lib") }

    val materialEffectDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "material_effect") }

    val maskDir = lazy(LazyThreadSafetyMode.NONE) { MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "mask") }


    /**
     * Created on first use and shared by every downloadFootage call, which also passes its context
     * and callback handler into each task.
     */
    private val downloader by lazy(LazyThreadSafetyMode.NONE) {
        DownloadManager.create(applicationApi.application)
    }

    /**
     * Resumes with the CacheState once the file is complete, or throws when the task ends
     * incomplete. For example, a second call for a url that is still downloading joins the running
     * task instead of starting a new one.
     */
    suspend fun downloadFootage(dir: String, url: String): CacheState = suspendCancellableCoroutine<CacheState> { cont ->

        val mirror = downloader.getStateByDir(dir, url)
        // The file is already complete on disk, so the call resumes at once and no task is
        // created.
        if (mirror.isComplete) {
            cont.resume(mirror)
        } else {
            val callback = DownloadCallback(cont, dir, url)
            val task = DownloadTask(downloader, downloader.context, downloader.callbackHandler, url, dir, callback, null)
            // Running tasks are looked up by url alone, so the dir does not take part in the
            // match.
            val exists = DownloadManager.tasks[url]
            if (exists == null) {
                downloader.submit(task)
            } else {
                // a task for this url is already running: follow it instead of starting another one
                val listener = MirrorListener(downloader, callback, task, exists)
                // The contains check avoids registering the same listener twice, and it depends on
                // how MirrorListener defines equality.
                if (!exists.listeners.contains(listener)) {
                    exists.listeners.add(listener)
                }
            }
        }
    }

    /**
     * Downloads or matches one template resource into [dir]; the result goes into its extra map.
     */
    suspend fun downloadRes(dir: String, scope: CoroutineScope, res: EditTplResourceBase) =
        com.selvinor.module.editing.template.data.v1.converter.downloadRes(this, dir, scope, res)

    /**
     * With an empty array, this returns without calling the service. Otherwise it succeeds only
     * when the result count equals the request count; for example, 3 names and 2 typefaces throws.
     */
    suspend fun downloadFonts(ss: Array<String>) {
        suspendCancellableCoroutine<Unit> { cont ->
            if (ss.isEmpty()) {
                cont.resume(Unit)
            } else {
                fontApi.downloadFonts(applicationApi.application, null, ss, object :
                    ValueCallback<List<TypefaceInfo>> {

                    override fun onComplete(resource: List<TypefaceInfo>) {
                        if (resource.size == ss.size) {
                            cont.resume(Unit)
                        } else {
                            // A count mismatch raises a RuntimeException with an empty message, so
                            // the failure does not say which font is missing.
                            cont.resumeWithException(RuntimeException(""))
                        }
                    }
                })
            }
        }
    }

    /**
     * Connects one task's listener events to its waiting continuation; start and transfer events
     * are ignored, so only the end event resumes it.
     */
    private class DownloadCallback(
        private val continuation: CancellableContinuation<CacheState>,
        private val dir: String,
        private val url: String,
    ) : TaskListener {
        override fun onStart(state: CacheState) {

        }

        override fun onTransfer(state: CacheState) {

        }

        /**
         * On completion, resumes with the state; otherwise it throws with the state, code, dir and
         * url so that the failed request can be identified.
         */
        override fun onEnd(state: CacheState) {
            if (state.isComplete) {
                continuation.resume(state)
            } else {
                continuation.resumeWithException(
                    RuntimeException(
                        """
                    download footage resource failure!
                    state: ${state.state} ,code: ${state.code} ,dir: $dir ,url: $url 
                """.trimIndent()
                    )
                )
            }
        }
    }
}
