/*
 * Runs server-side matting ("segment") jobs on a media file and fetches the result. processEffect
 * registers the source with the global compress registry. A video above 15 fps is first re-encoded
 * with ClipTask, whose result goes to EffectFlowProgressListener; otherwise the file goes straight
 * to uploadAndPostEffectTask. That method uploads the file, submits one effect through
 * applyEffect, and on success downloads the result through MatteVideoCallback. applyEffect posts
 * to "effects", and TaskCallback parses the task ids, then polls "effects/result". Each stage's
 * Cancelable is composed into one Cancelable.Flow that is returned to the caller. Failures reach
 * the EffectCallback through notifyError on the UI thread.
 */
package selnelio.medialib.http

import app.download.DownloadManager
import app.http.core.CacheConfig
import app.http.core.HttpRequest
import app.http.core.IntPair
import app.log2.Logger
import app.media.clip.ClipTask
import app.media.slice.MediaSlice
import app.media.MediaUtils
import h.d.a.d0.upload.FileEntity
import app.cache.MediaFileManager
import app.upload.UploadManager
import app.upload.UploadTask
import app.upload.compress.CompressRegistry
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.Cancelable
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.httpcore.internal.ContentType
import com.prilanor.android.httpcore.internal.HttpMethod
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.http.base.LocalHttpClientBase
import selnelio.medialib.R
import selnelio.medialib.tpl.EffectFile
import selnelio.medialib.tpl.EffectResult
import app.media.effect2.EffectFlowProgressListener
import app.media.effect2.EffectPollCallback
import app.media.effect2.EffectResultNotifier
import app.media.effect2.MatteVideoCallback
import org.json.JSONObject

/**
 * Description:特效相关网络客户端接口
 */
class EffectClient(component: ViewComponent) :
    LocalHttpClientBase(component, "v2") {

    /**
     * Tags log lines with the class's simple name.
     */
    val logger = Logger(EffectClient::class.java.simpleName, null)

    /**
     * Resolved once at construction. It is the message for both a busy cutter and a failed upload.
     */
    val matteFailMessage = component.getAppString(
        R.string.tpl_common_matte_fail
    )

    /**
     * 对外抛送的方法集合
     */
    interface EffectCallback {

        /** 特效处理成功 */
        fun onSuccess(fileUrl: String)

        /** 特效处理失败 */
        fun onError(reason: String?)
    }

    /** 视频剪辑 */
    val mVideoCutter by lazy {
        // Created on first use. Its busy flag makes processEffect refuse new work while a clip is
        // running.
        ClipTask(component.appContext, null)
    }

    /**
     * 批量特效处理
     */
    fun applyEffect(
        level: String,
        effects: ArrayList<EffectFile>,
        onTasks: (Pair<ArrayList<String>, Int>) -> Unit = ApplyEffectTasksNoop,
        onResult: (EffectResult) -> Unit = ApplyEffectResultNoop,
        onFinished: (Pair<List<EffectResult>?, String?>) -> Unit = ApplyEffectFinishNoop,
    ): Cancelable {
        // The poll started later in TaskCallback is composed into this same flow, so the caller's
        // handle also covers polling.
        val compose = Cancelable.Flow()
        // The body carries the level and the effect list. TaskCallback gets the task, result and
        // finish callbacks.
        val postTaskResult = engine.postObject(
            generateAPIUrl("effects"),
            hashMapOf<String, Any>(
                "level" to level,
                "effects" to effects
            ),
            TaskCallback(onTasks, compose, this, onFinished, onResult)
        )
        compose.compose(postTaskResult)
        return compose
    }

    /**
     * 通过抠像算法，处理媒体文件的特效混合为新视频
     */
    fun processEffect(task: EffectTaskData, callback: EffectCallback): Cancelable {
        val compose = Cancelable.Flow()
        // When busy, the error is posted and the returned flow has nothing composed into it.
        if (mVideoCutter.busy) {
            notifyError(callback, matteFailMessage)
        } else {
            val sourcePath = task.media.uri

            // The slice id is the current time in milliseconds.
            val slice = MediaSlice(System.currentTimeMillis().toString(), sourcePath)

            /*-------------------------------- 注册到全局压缩库 --------------------------------*/

            val duration = MediaUtils.getVideoDuration(sourcePath)
            // Registers the full span from 0 to the duration under the registry's lock. In
            // uploadAndPostEffectTask, FileEntity looks up its path in the same registry to attach
            // a descriptor.
            val registry = CompressRegistry.Holder.INSTANCE
            synchronized(registry) {
                registry.addSizedSource(sourcePath, sourcePath, 0, duration.toInt())
            }

            /*-------------------------------- 视频信息检查 --------------------------------*/

            val rawFrameRate = slice.metaData.fps
            // The comparison is strict. A 30 fps source is re-encoded to 15 fps, while a 15 fps
            // source is uploaded as is.
            val maxFrameRate = 15

            logger.info("------------------ 原视频帧率：${rawFrameRate}，上传服务器最大帧率${maxFrameRate} ------------------")

            if (rawFrameRate > maxFrameRate) {
                /*-------------------------------- 如果帧率超过最大要求，需要折算源视频 --------------------------------*/

                logger.info("------------------ 开始压缩原视频至${maxFrameRate}帧率 -> 原视频副本 ------------------")

                // Reads the slice's current bitrate and assigns it back as the output bitrate,
                // alongside the new frame rate.
                val targetBitrate = slice.outputBitrate

                slice.apply {
                    outputFps = maxFrameRate
                    outputBitrate = targetBitrate
                    val width = metaData.width
                    val height = metaData.height
                    // Output and surface keep the source dimensions, so only frame rate and
                    // bitrate are set for the copy.
                    setOutputSize(width, height)
                    setSurfaceSize(width, height)
                }

                // Writes the copy into the "temp" directory. EffectFlowProgressListener takes over
                // with the same task, source path, client, callback and flow.
                mVideoCutter.clip(
                    MediaFileManager.get("temp"),
                    slice,
                    true,
                    EffectFlowProgressListener(
                        task, sourcePath, this, callback, compose
                    )
                )
            } else {
                // No re-encode is needed, so the upload uses the original file.
                task.uploadPath = sourcePath
                uploadAndPostEffectTask(task, callback, compose)
            }
        }
        return compose
    }

    /**
     * 开始任务处理流程
     */
    fun uploadAndPostEffectTask(
        dataHolder: EffectTaskData, callback: EffectCallback,
        cancelable: Cancelable.Flow,
    ) {
        logger.info("------------------ 上传原视频副本至OSS ------------------")

        // uploadPath is the file actually sent, which may be a re-encoded copy. sourcePath stays
        // the original path.
        val path = dataHolder.uploadPath
        val media = dataHolder.media
        val sourcePath = dataHolder.sourcePath
        val level = dataHolder.level
        // 1: image media type
        val type = if (media.type == 1) "image" else "video"
        // The upload's Cancelable joins the caller's flow.
        cancelable.compose(
            UploadManager.getInstance(context).startUpload(
                handler,
                FileEntity(path, type, "effect").apply {
                    // A descriptor is attached only when this path was registered with the
                    // compress registry.
                    CompressRegistry.Holder.INSTANCE.sources[filePath]?.let {
                        recordConfig = it.toDescriptor()
                    }
                },
                object : UploadTask() {
                    // The upload's own message is not passed on; the caller always gets
                    // matteFailMessage.
                    override fun onError2(message: String?) {
                        super.onError2(message)
                        notifyError(
                            callback, matteFailMessage
                        )
                    }

                    override fun onSuccess2(fileUrl: String, cdnUrl: String?) {
                        super.onSuccess2(fileUrl, cdnUrl)

                        logger.info("------------------ 提交特效任务：抠像 ------------------")

                        // One "segment" effect that carries the original path, the uploaded path
                        // and the returned file URL.
                        val effects = ArrayList<EffectFile>().apply {
                            this += EffectFile(
                                "",
                                sourcePath,
                                "",
                                "segment",
                                "segment",
                                path,
                                fileUrl
                            )
                        }

                        /* 设置任务 */
                        val tasks: (Pair<ArrayList<String>, Int>) -> Unit = { (taskIds, _) ->
                            synchronized(dataHolder) {
                                // Runs under the holder's lock so the ids are replaced and the
                                // queue drained as one step. Queued runnables wait until at least
                                // one task id exists.
                                with(dataHolder) {
                                    this.taskIds.clear()
                                    this.taskIds += taskIds
                                    if (this.taskIds.isNotEmpty()) {
                                        pendingTasks.apply {
                                            while (isNotEmpty()) {
                                                // Runs in the order queued, each while the lock is
                                                // still held. With [a, b] queued, a runs before b,
                                                // and the list ends up empty.
                                                removeAt(0).run()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        /* 任务结果 */
                        val effectCallback: (Pair<List<EffectResult>?, String?>) -> Unit = { pair ->
                            val results = pair.first
                            if (!results.isNullOrEmpty()) {
                                // Only the first result is read, since exactly one effect was
                                // submitted.
                                val result = results.first()
                                val error = result.errorInfo
                                if (error == null) {
                                    // Stored before the download starts, because the URL passed to
                                    // the download is read back from the holder.
                                    dataHolder.fileUrl = result.fileUrl
                                    logger.info("------------------ 服务器抠像完毕，开始下载灰度视频 ------------------")
                                    // Downloads into the "temp" directory. Each Cancelable
                                    // returned by enqueueAllDefault is composed into the flow.
                                    DownloadManager.create(viewComponent.appContext)
                                        .enqueueAllDefault(
                                            MediaFileManager.get("temp"),
                                            MatteVideoCallback(
                                                cancelable, this@EffectClient, callback, dataHolder
                                            ),
                                            dataHolder.fileUrl
                                        ).forEach {
                                            cancelable.compose(it)
                                        }
                                } else {
                                    notifyError(callback, error.message)
                                }
                            } else {
                                // With no results, the message comes from pair.second, which
                                // TaskCallback.onError fills.
                                notifyError(callback, pair.second ?: pair.first?.firstOrNull()?.errorInfo?.message)
                            }
                        }

                        // Per-result updates are ignored here. Only the final list decides the
                        // outcome.
                        cancelable.compose(applyEffect(level, effects, tasks, ApplyEffectResultNoop, effectCallback))
                    }
                })
        )
    }

    /**
     * 异常回调处理
     */
    fun notifyError(
        callback: EffectCallback,
        reason: String?
    ) {
        // Posted to the UI component, so onError runs there whatever thread raised the failure.
        viewComponent.postUI { callback.onError(reason) }
    }

    /**
     * 方法专用任务载体
     * @property sourcePath String
     * @property level String
     * @property stage Int
     * @property media MediaFile
     * @property uploadPath String
     * @property fileUrl String
     * @property extraInfo String
     * @property remark String
     * @property resultMessage String
     * @property taskIds ArrayList<String>
     * @property pendingTasks MutableList<Runnable>
     */
    class EffectTaskData(
        val sourcePath: String, val level: String, var stage: Int, val media: MediaFile,
        var uploadPath: String = "", var fileUrl: String = "", var extraInfo: String = "",
        var remark: String = "", var resultMessage: String = "",
        val taskIds: ArrayList<String> = ArrayList(),
    ) {
        /**
         * Work waiting for task ids. The tasks lambda in uploadAndPostEffectTask drains it under a
         * lock on this holder.
         */
        val pendingTasks: MutableList<Runnable> = ArrayList()
    }

    /**
     * Handles the response to the "effects" post. It reports the task ids and delay, then starts
     * polling for results inside the same flow.
     */
    class TaskCallback(
        private val onTasks: (Pair<ArrayList<String>, Int>) -> Unit,
        private val flow: Cancelable.Flow,
        private val client: EffectClient,
        private val onFinished: (Pair<List<EffectResult>?, String?>) -> Unit,
        private val onResult: (EffectResult) -> Unit,
    ) : HttpClientBase.PojoCallback<String>() {
        /**
         * Always calls onFinished with null results and one message: the server's text, a
         * network-retry string, or a generic retry string. It always returns true.
         */
        override fun onError(error: ClientError): Boolean {
            onFinished(
                if (error.isServer) {
                    null to error.msg
                } else if (error.isNetwork) {
                    null to client.viewComponent.getAppString(R.string.network_exception_waiting_retry)
                } else {
                    null to client.viewComponent.getAppString(R.string.tpl_common_effect_error_waiting_retry)
                }
            )
            return true
        }

        override fun onSuccess(data: String) {
            // JSONException is thrown if "taskIds" or an integer "delay" is missing from the
            // response.
            val jsonResult = JSONObject(data)

            /* 获取每个任务id */
            val jsonArray = jsonResult.getJSONArray("taskIds")
            val taskIds = ArrayList<String>()
            // Copies each array element as a string. For example, [12, "a"] becomes ["12", "a"],
            // and an empty array gives an empty list.
            var i = 0
            val len = jsonArray.length()
            if (i < len) {
                do {
                    val index = i++
                    taskIds += jsonArray.get(index).toString()
                } while (i < len)
            }

            /* 任务时长 */
            val delay = jsonResult.getInt("delay")

            /* 回调任务 */
            onTasks(taskIds to delay)

            /* 轮询执行结果 */
            val request = HttpRequest
                .createDefault(HttpMethod.POST, client.generateAPIUrl("effects/result"))
            // Caching is off, so each poll goes to the server.
            request.cacheStrategy = CacheConfig.ofStrategy(CacheStrategy.Disable)
            request.body.contentType = ContentType.Json
            // The poll body repeats the ids from the submission response.
            request.body.putObject(ContentType.Json, hashMapOf<String, Any>("taskIds" to taskIds))
            // The poll gets 1000 and the server's delay as its pair. EffectPollCallback starts
            // with an empty map, and the poll's Cancelable joins the flow applyEffect returned.
            flow.compose(
                client.engine.poll(
                    IntPair(1000, delay),
                    request,
                    EffectPollCallback(
                        mutableMapOf(), onResult, onFinished, client, taskIds
                    )
                )
            )
        }
    }

    /**
     * 特效任务流程结束，通知结果
     */
    fun onTaskFinished(callback: EffectCallback, task: EffectTaskData) {
        // Called once the whole flow is done. It logs the task's result message.
        logger.info("------------------ 抠像流程结束，结果：${task.resultMessage} ------------------")
        // Delivers the result through EffectResultNotifier on the UI component.
        viewComponent.postUI(
            EffectResultNotifier(
                callback,
                task
            )
        )
    }

    /**
     * Singleton no-op defaults for applyEffect's optional callbacks, so callers can pass only the
     * callbacks they need.
     */
    private object ApplyEffectTasksNoop : (Pair<ArrayList<String>, Int>) -> Unit {
        override fun invoke(p1: Pair<ArrayList<String>, Int>) = Unit
    }

    private object ApplyEffectResultNoop : (EffectResult) -> Unit {
        override fun invoke(p1: EffectResult) = Unit
    }

    private object ApplyEffectFinishNoop : (Pair<List<EffectResult>?, String?>) -> Unit {
        override fun invoke(p1: Pair<List<EffectResult>?, String?>) = Unit
    }
}
