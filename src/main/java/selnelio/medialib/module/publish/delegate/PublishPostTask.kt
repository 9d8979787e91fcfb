/*
 * Publishes a new post end to end. After `onStart`, it runs `validate` (which may crop the video),
 * collects the video, cover and extra paths into a de-duplicated upload list, and suspends until
 * `UploadResultCallback` resumes it. It then calls `publishPost` with the keys, size, audio,
 * props, group and topic data held in `delegate.media`. The result is stored in
 * `delegate.postsInfo`, announced through the listener and `WorkEventManger`, and tracked as a new
 * publish.
 */
package selnelio.medialib.module.publish.delegate

import h.d.a.d0.upload.FileEntity
import app.track.SquareTrack
import app.publish.share.UploadResultCallback
import com.prilanor.android.model.community.PostsSubjectInfo
import com.prilanor.android.module.upload.multiple.uploadMulti
import com.selvinor.SelneLio.module.topic.WorkEventManger
import app.util.AppUtils
import selnelio.medialib.controller.MediaFunToken
import selnelio.medialib.module.publish.topic.TopicEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.HashMap
import java.util.LinkedList

private class PublishPostTask(
    private val delegate: PublishDelegate,
    private val brief: String,
    private val enableIntime: Boolean,
    private val isPublic: Boolean,
    private val topicEntity: TopicEntity?,
    private val channel: String
) {
    suspend fun execute() {
        delegate.listener.onStart()
        // Must precede the upload list, because a crop replaces `videoInfo.filepath` with the
        // clipped file.
        delegate.validate()
        delegate.listener.onPrepare()
        // 构建上传集
        val entities = LinkedList<FileEntity>().apply {
            // Order here is video, cover, then extra paths. `UploadAddAction` tags each entry as
            // video or image.
            UploadAddAction(this, listOf(delegate.media.videoInfo.filepath))
            UploadAddAction(this, listOf(delegate.media.videoInfo.coverPath))
            UploadAddAction(this, delegate.uploadPaths)
        }
        // 去除相同的项
        val entityUnique = HashMap<String, FileEntity>()
        // Keyed by `filePath`, so when two entries share a path the later one wins.
        entities.forEach {
            entityUnique[it.filePath] = it
        }
        // The list is refilled in `HashMap` iteration order, which need not match the insertion
        // order above.
        entities.clear()
        entityUnique.forEach { (_, value) -> entities.add(value) }
        // 上传
        suspendCancellableCoroutine<Unit> { continuation ->
            delegate.viewComponent.uploadMulti(
                entities,
                UploadResultCallback(delegate, continuation)
            )
        }
        // 发布
        val videoInfo = delegate.media.videoInfo
        val audioInfo = delegate.media.audioInfo
        // The material keys are taken from the values of `reviewImageMap`.
        val tmpImages = delegate.media.reviewImageMap.map { it.value.key }
        // Any material image makes the type `image` even for `TPL` or `FUSION`. Those two tokens
        // give `notAudit` only when there are no images. Everything else is `video`.
        val pro = when {
            tmpImages.isNotEmpty() -> "image"
            delegate.media.mediaFunToken == MediaFunToken.TPL
                    || delegate.media.mediaFunToken == MediaFunToken.FUSION -> "notAudit"
            else -> "video"
        }
        val topicId = arrayListOf<PostsSubjectInfo>().apply {
            topicEntity?.let {
                add(
                    PostsSubjectInfo(
                        id = it.id,
                        name = it.name
                    )
                )
            }
        }
        // `durationMs / 1000f` turns 15500 into 15.5. `isChatWork` is true only when both
        // `groupId` and `groupWorkId` are non-empty. `propsId` is the first prop id or empty.
        delegate.postsInfo = delegate.timelineApi.publishPost(
            imageKey = videoInfo.imageKey,
            videoKey = videoInfo.videoKey,
            duration = videoInfo.durationMs / 1000f,
            width = videoInfo.width,
            height = videoInfo.height,
            brief = brief,
            enableIntime = enableIntime,
            intimeOriginId = videoInfo.intimeOriginId,
            topicId = videoInfo.topicId,
            musicId = audioInfo.musicId,
            musicKey = audioInfo.musicUrl,
            musicSource = audioInfo.musicSource,
            materialKeys = tmpImages.toMutableList(),
            propsId = delegate.media.propsIds.firstOrNull().orEmpty(),
            propsIds = delegate.media.propsIds.toMutableList(),
            isChatWork = delegate.media.groupId.isNotEmpty() && delegate.media.groupWorkId.isNotEmpty(),
            workId = delegate.media.groupWorkId,
            groupId = delegate.media.groupId,
            visibleType = if (isPublic) "public" else "private",
            filterType = pro,
            circleId = "",
            subjects = topicId
        )
        // Success is reported and broadcast only when `publishPost` returned a container.
        delegate.postsInfo?.let {
            delegate.listener.onSuccess(it, delegate.media)
            AppUtils.setLiveDataValue(WorkEventManger, WorkEventManger.postsInfoEvents, it)
        }
        // The `true` flag marks a new post, unlike the `false` sent by `PublishEditTask`.
        SquareTrack.trackPublish(
            true,
            channel,
            delegate.postsInfo!!.originId.orEmpty(),
            brief,
            enableIntime
        )
    }
}
