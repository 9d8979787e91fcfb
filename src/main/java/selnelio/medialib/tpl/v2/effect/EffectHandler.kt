/*
 * Prepares media items for an effect and uploads them, with an optional face alive check in front.
 * applyEffects records the request. It then either completes an ApplyEffectsCallback at once or
 * first uploads the request's source image through FaceUploadCallback and AliveCheckCallback,
 * composing that upload into the returned Cancelable.Flow. prepareMedia runs on a worker thread
 * and turns each item into an EffectItem: videos keep their original file, while images get a
 * temporary copy, converted to JPEG if GIF or WebP and compressed above 2 MiB or 2000 px. It then
 * blocks until the processor finishes the videos. prepareFiles uploads those target files as one
 * UploadTask whose results reach an UploadResultCallback keyed by target path.
 */
package selnelio.medialib.tpl.v2.effect

import android.graphics.Bitmap
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.bitmap.compress.CompressParams
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.repository.common.FileEntity

import selnelio.medialib.http.EffectClient

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

import media.lib.http.FaceUploadCallback
import media.lib.tpl.core.effect.AliveCheckCallback
import media.lib.tpl.core.effect.ApplyEffectsCallback
import media.lib.tpl.core.effect.EffectProcessor
import media.lib.tpl.core.effect.UploadResultCallback
import media.lib.tpl.core.item.MediaItem

import app.draft.DraftStore
import com.prilanor.android.utils.StringUtils
import app.log2.Logger
import common.app.kits.graphics.bitmap.BitmapKits
import common.app.kits.graphics.bitmap.compress.ImageCompressor
import common.app.kits.repository.upload.FileUploader
import common.app.kits.repository.upload.task.AlbumApiProvider
import common.app.kits.repository.upload.task.UploadTask
import common.app.kits.repository.upload.task.callback.UploadCallback
import framework.core.lib.media.storage.EffectStorage

import com.prilanor.android.utils.ViewUtils

class EffectHandler(
    val viewComponent: ViewComponent, val listener: EffectListener
) {

    val logger = Logger(EffectHandler::class.java.simpleName)

    /**
     * The same client is handed to the processor and later supplies the context and handler for
     * the face-check upload.
     */
    val client = EffectClient(viewComponent)
    val processor = EffectProcessor(viewComponent, client)

    /**
     * Resolved from Componentization as soon as the handler is built; applyEffects reads the
     * face-check switch from processor.configApi instead.
     */
    @AutoWired @Transient
    var configApi: ConfigAPI = Componentization.get(ConfigAPI::class.java) as ConfigAPI

    /**
     * Holds the request most recently passed to applyEffects; null until the first call.
     */
    var request: EffectRequest? = null

    /**
     * Marker type with no members, handed back through onConfirm.
     */
    interface ResultTag

    interface EffectListener {
        /** event: 短视频过滤处理结果(包含所有的待过滤项) */
        fun onFiltered(result: FilterResult)

        /** event: 短视频准备结果
         * @param items:待处理短视频成功列表
         * @param error: 错误
         * */
        fun onPrepared(items: Map<String, EffectItem>, error: EffectError?)
        /** event: 准备最终上传处理的视频资源 */
        fun onConfirm(result: FilterResult, resultTag: ResultTag)
    }

    /**
     * data: 短视频基本信息
     * */
    class EffectItem(
        /** 注意: 此字段不可修改 */
        val item: MediaItem<*>
    ) {
        /** 原始文件 */
        var sourceFile: File? = null
        /** 处理后的目标文件 */
        var targetFile: File? = null
        /** 帧率 */
        var fps = 0
        val files: MutableList<EffectFile> = LinkedList()
        val results: MutableList<EffectResult> = LinkedList()
    }

    /**
     * data: 短视频过滤结果
     * */
    class FilterResult {
        val items = LinkedList<MediaItem<*>>()
        /**
         * Each failed item with its Int code; getValidItems subtracts these keys from items.
         */
        val failures: MutableList<KeyValuePair<MediaItem<*>, Int>> = LinkedList()
        /**
         * Works on a copy so items stays intact; LinkedList.remove drops only the first equal
         * element, so an item listed twice but failed once stays valid once.
         */
        fun getValidItems(): List<MediaItem<*>> {
            val valid = LinkedList<MediaItem<*>>(items)
            for (invalid in failures)
                valid.remove(invalid.key)
            return valid
        }
        /**
         * Scans getValidItems, so a video that failed does not count.
         */
        fun hasVideo(): Boolean {
            for (medias in getValidItems())
                if (medias.media.isVideo())
                    return true
            return false
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class ErrorType
    }

    /**
     * err: 短视频处理时发生的错误
     * */
    class EffectError(
        /** 报错信息 */
        val message: String,
        /** 是否影响主流程 */
        val isFatal: Boolean
    ) {

        /**
         * Only this constructor sets code; the two-argument form leaves it at 0.
         */
        constructor(message: String, isFatal: Boolean, @ErrorCode code: Int) :
                this(message, isFatal) {
            this.code = code
        }

        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER)
        annotation class ErrorCode()

        @field:ErrorCode
        var code = 0
            private set
    }

    /**
     * req: 特效请求
     *
     * */
    class EffectRequest(
        val effectId: String,
        val effectDir: String,
        val isEnabled: Boolean,
        val isForceCompress: Boolean,
        val faceCheck: Boolean,
        val sourceKey: String,
        val sourcePath: String
    ) {
        /** 此特效需要关联的文件Paths */
        val tempPaths = ArrayList<String>()
        /** 待处理任务集合 */
        val pendingTasks = LinkedList<Runnable>()

        /**
         * Runs the task at once with tempPaths when paths exist; while the list is empty the
         * action is only queued in pendingTasks.
         */
        fun whenReady(task: ValueCallback<ArrayList<String>>) {
            val action = Runnable { task.onComplete(tempPaths) }
            when {
                this.tempPaths.isEmpty() ->
                    this.pendingTasks.add(action)
                else -> action.run()
            }
        }
    }

    /**
     * for special effects
     * */
    fun applyEffects(
        items: List<MediaItem<*>>, request: EffectRequest
    ): Cancelable {
        // 记录特效请求
        this.request = request

        // The callback gets a copy, so later changes to the caller's list do not reach it.
        val tasks = LinkedList<MediaItem<*>>(items)
        val flow = Cancelable.Flow()

        // The two skip branches below call onComplete(true) on this callback directly; the upload
        // branch hands it to AliveCheckCallback.
        val execute = ApplyEffectsCallback(this, flow, tasks)

        // 验证人脸是否存活
        val isSupportFaceCheck = processor.configApi.config.isSupportSwapFaceAliveCheck
        // Either the request asked for no face check or the config does not support it, so no
        // loading indicator is shown.
        if (!request.faceCheck || !isSupportFaceCheck) {
            execute.onComplete(true)
        } else {
            // 查询缓存是否验证过了
            processor.viewComponent
                .showForceLoading("人像检测中")
            // 待校验的原图
            val sourcePath = request.sourcePath
            // One cache entry per source path, e.g. /a/b.jpg gives alive_check_/a/b.jpg; a missing
            // entry reads as false.
            val sourceKey = String.format("alive_check_%s", sourcePath)
            val faceCheck = DraftStore.get(sourceKey, Boolean::class.javaObjectType, false)
            // A cached pass skips the upload, so the loading shown above is hidden here.
            if (faceCheck) {
                processor.viewComponent
                    .hideLoading()
                // 直接跳过
                execute.onComplete(true)
            } else {
                // 上传原图进行人像检测
                val effectClient = processor.client
                val checkCallback = AliveCheckCallback(processor, sourceKey, execute)
                val checkFlow = Cancelable.Flow()
                val entity = FileEntity(sourcePath, "image", "effect")
                // The upload's Cancelable is composed into the returned flow rather than returned
                // on its own.
                flow.compose(
                    FileUploader.get(effectClient.context)
                        .upload(effectClient.handler, entity, FaceUploadCallback(effectClient, checkCallback))
                )
            }
        }
        return flow
    }

    /**
     * Blocks the calling thread while videos are processed; an interrupted wait surfaces as
     * InterruptedException.
     */
    @WorkerThread
    @Throws(InterruptedException::class)
    fun prepareMedia(items: List<MediaItem<*>>): List<EffectItem> {
        val preparedList = LinkedList<EffectItem>()
        for (source in items) {
            val mediaKind = source.media
            val item = EffectItem(source)
            // Videos keep their original file as both source and target; only fps is read from
            // metadata.
            if (mediaKind.isVideo()) {
                // 视频不做转换，直接使用原文件
                val file = File(source.getFilePath())
                val data = ViewUtils
                    .getMetaData(file.absolutePath)
                item.targetFile = file
                item.fps = data.fps
                item.sourceFile = file
            } else if (mediaKind.isImage()) {
                // 图片优化压缩
                var tempPath: String? = null
                // Any exception during conversion or compression sets tempPath to null, so the
                // image gets no target and is dropped by the check below.
                try {
                    val sourcePath = mediaKind
                        .getSourcePath()

                    // Placeholder; every format branch below reassigns newPath.
                    var newPath = tempPath

                    // 转换gif，webp文件到临时目录中
                    tempPath = EffectStorage
                        .getPath(
                            "temp", source.info
                                .fileName
                        )
                    val format = BitmapKits
                        .getFormat(sourcePath)

                    // A GIF becomes a JPEG at its full width and height under a timestamp-named
                    // temp path; newPath takes whatever convertToJpeg returns.
                    if ("gif" == format) {
                        val size: Size2D = BitmapKits
                            .getSize(sourcePath)
                        newPath = EffectStorage
                            .getPath(
                                "temp",
                                java.lang.String.valueOf(System.currentTimeMillis()) + ".jpg"
                            )
                        newPath = BitmapKits
                            .convertToJpeg(sourcePath, size.width, size.height, newPath)
                    } else if ("webp" == format) {
                        // A WebP is decoded and saved again as JPEG under a timestamp name; if
                        // saving fails, the source path is used.
                        val bitmap = BitmapKits
                            .decodeBitmap(sourcePath, 2000)
                        newPath = EffectStorage
                            .getPath("temp", System.currentTimeMillis().toString() + ".jpg")
                        if (!BitmapKits
                                .save2Disk(newPath, bitmap, Bitmap.CompressFormat.JPEG)
                        ) {
                            // 保存失败时使用原图
                            processor.logger.d(
                                "BitmapKits.save2Disk(" +
                                        "tempPath,bitmap, Bitmap.CompressFormat.JPEG) " +
                                        "failed, tempPath = " + newPath
                            )
                            newPath = sourcePath
                        }
                    } else {
                        // 其它格式直接使用原图
                        newPath = sourcePath
                    }

                    // 如果文件过大，尝试压缩
                    val newPathLength = StringUtils
                        .getFileSize(newPath)
                    // 2 * 1024 * 1024 is 2,097,152 bytes. A 1.5 MB image of 3000 x 2000 px passes
                    // the size limit but fails the dimension limit (3000 > 2000), so it is
                    // compressed.
                    val negativeSize = newPathLength > 2 * 1024 * 1024
                    val info = BitmapKits
                        .getImageInfo(newPath)
                    val negativeDimension = Math.max(info.width, info.height) > 2 * 1000
                    if (!negativeSize && !negativeDimension) {
                        StringUtils
                            .copyFile(newPath, tempPath)
                    } else {
                        processor.logger
                            .d("图片尺寸过大：" + newPath)
                        // baseDimension 2000 and compressedBytes 2 MiB mirror the two limits
                        // checked above.
                        val params = CompressParams()
                        params.baseDimension = 2 * 1000
                        params.compressedBytes = 2L * 1024 * 1024
                        val params4 = ImageCompressor
                            .compress(newPath, params)
                        // A null or invalid result falls back to copying the uncompressed file; a
                        // failed move of the compressed output falls back to the same copy.
                        if (params4 != null && params4.isValid(params)) {
                            if (!StringUtils
                                    .moveFile(params4.outputPath, tempPath)
                            ) {
                                StringUtils
                                    .copyFile(newPath, tempPath)
                            }
                        } else
                            StringUtils
                                .copyFile(newPath, tempPath)
                    }
                    // Deletes the intermediate JPEG from the gif or webp branch; the original and
                    // tempPath are not touched here.
                    if (newPath != null && newPath != sourcePath && newPath != tempPath)
                        File(newPath).delete()
                } catch (e: Exception) {
                    processor.logger.e(e)
                    tempPath = null
                }

                // sourceFile stays the item's own path even when the target was converted or
                // compressed.
                if (!TextUtils.isEmpty(tempPath)) {
                    // 首次格式转换完成
                    item.targetFile = File(tempPath)
                    item.sourceFile = File(source.getFilePath())
                }
            }

            // 确认目标文件有效性
            val targetFile = item.targetFile
            // Items whose target is missing or not a valid file are left out, which includes media
            // that is neither video nor image, since those never get a target.
            if (targetFile != null && StringUtils
                    .isValidFile(targetFile)
            ) preparedList.add(item)
        }

        // 分离视频项目
        val videoItems = LinkedList<EffectItem>()
        for (item in preparedList) {
            if (item.item.media.isVideo())
                videoItems.add(item)
        }
        // A latch of one turns the asynchronous processVideos into a blocking call; await returns
        // only after onComplete counts down.
        if (!videoItems.isEmpty()) {
            // 等待视频处理完成
            val counter = CountDownLatch(1)
            processor.processVideos(videoItems,
                object : EffectProcessor.ProcessCallback {
                    override fun onComplete() {
                        counter.countDown()
                    }
                })
            counter.await()
        }
        // Holds the prepared images and videos in input order.
        return preparedList
    }

    companion object {

        @JvmStatic
        fun prepareFiles(
            handler: EffectHandler, list: List<EffectItem>
        ): Cancelable {
            val flow = Cancelable.Flow()

            // 按目标文件路径建立映射
            val map = HashMap<String, EffectItem>()
            // Keyed by absolute target path, the same path each FileCallback below is bound to; an
            // item with a duplicate path replaces the earlier one, and the !! relies on every item
            // having a target as prepareMedia ensures.
            for (item in list) {
                map[item.targetFile!!.absolutePath] = item
            }

            // 构建待上传列表
            val uploads = LinkedList<FileEntity>()
            for (item in list) {
                // The upload kind, image or video, comes from the item's type, and every file
                // carries the effect tag also used for the face-check upload.
                uploads.add(
                    FileEntity(
                        item.targetFile!!.absolutePath,
                        if (item.item.getType().isImage()) "image" else "video", "effect"
                    )
                )
            }

            // 开始上传准备工作的各个文件
            val viewComponent = handler.viewComponent
            val callback: UploadCallback = UploadResultCallback(
                handler, map, list, flow
            )
            val client: AlbumAPI = AlbumApiProvider.albumApi
            val uploader = FileUploader
                .get(viewComponent.theActivity)
            val taskHandler = viewComponent.handler
            val task = UploadTask()
            // The callback's canceled, completed and failed flags are checked under the task's
            // lock, so no upload starts for a callback that has already ended.
            synchronized(task) {
                // 回调未结束时才启动上传
                if (!callback.canceled && !callback.completed && !callback.failed) {
                    task.paths = uploads.map { it.filePath }
                    task.callback = callback
                    // Progress and result maps are pre-sized to the upload count, and cancelables
                    // collects one handle per started upload.
                    task.progresses = HashMap(uploads.size)
                    task.results = HashMap(uploads.size)
                    task.cancelables = ArrayList(uploads.size)
                    val paths = uploads.map { it.filePath }.toTypedArray()
                    // totalSize comes from a single getFileSize call over all upload paths.
                    task.totalSize = StringUtils.getFileSize(*paths)
                    for (entity in uploads) {
                        // Each file uploads separately, with its FileCallback bound to its own
                        // path.
                        val cancelable = uploader.upload(taskHandler, entity, task.FileCallback(entity.filePath))
                        task.cancelables?.add(cancelable)
                    }
                }
            }
            // The task is composed into the flow even when no upload was started.
            flow.compose(task)
            return flow
        }
    }
}
