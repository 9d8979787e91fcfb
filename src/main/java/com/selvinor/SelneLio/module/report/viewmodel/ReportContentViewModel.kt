/*
 * Holds the images picked for a report and submits the report. commitReport reads the current
 * image list and hands it to uploadImages, which compresses the images and then uploads them. It
 * then posts the report with the returned URLs and finally sends one analytics event chosen by the
 * report's scene. selectedImages is the only shared state; callers set it before commitReport.
 * Both suspend functions need a coroutine.
 */
package com.selvinor.SelneLio.module.report.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http.banner.ServiceLazy
import app.net.api.ConfigReportApi
import app.track.InformerRegistrar
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.upload.compressMultiImage
import com.prilanor.android.module.upload.multiple.uploadMultiSuspend
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.ReportScene
import com.selvinor.SelneLio.module.report.ReportType

public class ReportContentViewModel : ViewModel() {
    private val reportApi: Lazy<ConfigReportApi> = ServiceLazy(ConfigReportApi::class.java)
    /**
     * Callers write the picked images here; a null value is treated the same as no images.
     */
    val selectedImages = MutableLiveData<List<MediaFile>>()
    /**
     * Read-only view of the same holder, for observers.
     */
    public val selectedImagesLiveData: LiveData<List<MediaFile>> = selectedImages

    /**
     * Fixed limits exposed to callers; nothing in this class checks content or image count against
     * them.
     */
    public val maxLength: Int = 200
    public val maxImageCount: Int = 3

    /**
     * Upload must finish before posting, because the URLs go into the request. If the upload or
     * the post throws, the exception propagates and no analytics event is sent.
     */
    public suspend fun commitReport(content: String, informerType: String, entity: ReportEntity) {
        // Null when nothing is selected; uploadImages then returns an empty list, so the report is
        // posted with no image paths.
        val images = selectedImages.value?.map { it.uri }
        val cdnPaths = uploadImages(images)
        reportApi.value.postReport(
            entity.type.value, entity.scene.value,
            entity.targetId, informerType, content, cdnPaths, entity.extral
        )

        // Scenes without a branch reach else and send no event.
        when (entity.scene) {
            // 视频
            ReportScene.VIDEO_DETAIL -> {
                // Reuses a content_type already collected for the video event, falling back to a
                // fixed label when none is present.
                val contentType = EventCollector.collectProperties(SensorEntity.VideoInformer::class.java)["content_type"]
                InformerRegistrar.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.VideoInformer::class.java,
                        mapOf("content_type" to (contentType ?: "视频内容"), "informer_type" to informerType)
                    )
                )
            }
            // 直播
            ReportScene.LIVE_ROOM -> {
                InformerRegistrar.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.LiveInformer::class.java,
                        mapOf("content_type" to "直播内容", "informer_type" to informerType)
                    )
                )
            }
            // 用户
            ReportScene.USER_PROFILE -> {
                InformerRegistrar.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.UserInformer::class.java,
                        mapOf("content_type" to "用户", "informer_type" to informerType)
                    )
                )
            }
            // 评论
            ReportScene.COMMENT -> {
                // Only the comment and group chat events carry an id, taken from targetId.
                InformerRegistrar.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.CommentInformer::class.java,
                        mapOf(
                            "content_type" to "评论",
                            "comment_id" to entity.targetId,
                            "informer_type" to informerType
                        )
                    )
                )
            }
            // 群聊
            ReportScene.CHAT_GROUP -> {
                // groupchat_id is filled only when the entity type is CHAT_GROUP; any other type
                // sends an empty string.
                InformerRegistrar.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.GroupChatInformer::class.java,
                        mapOf(
                            "content_type" to "群聊",
                            "groupchat_id" to if (entity.type == ReportType.CHAT_GROUP) entity.targetId else "",
                            "informer_type" to informerType
                        )
                    )
                )
            }
            ReportScene.CIRCLE_FEED -> {
                InformerRegistrar.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.CircleFeedInformer::class.java,
                        mapOf("content_type" to "帖子", "informer_type" to informerType)
                    )
                )
            }
            else -> {
            }
        }
    }


    /**
     * 上传
     */
    private suspend fun uploadImages(images: List<String>?): List<String> {
        // Returns before any file or network work when there is nothing to upload.
        if (images.isNullOrEmpty()) return emptyList()
        // Compressed copies are written under this temp directory.
        val tempDir = AppFileProvider.get("temp")

        // 先压缩
        val compressFiles = compressMultiImage(images, tempDir)

        // 再上传
        val compressPaths = compressFiles.map { it.compressPath }
        // Uploads the compressed copies, not the originals. The returned URLs keep the order of
        // the upload results.
        val uploadEntities = uploadMultiSuspend(compressPaths, "image", "report")

        // 返回结果
        return uploadEntities.map { it.url }
    }

}
