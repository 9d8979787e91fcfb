/*
 * Re-publishes an existing post's settings instead of uploading new media. `execute` signals
 * `onPrepare`, sends visibility, brief, the real-time flag and an optional topic to `publishEdit`,
 * then reports full progress and success, posts the container to `WorkEventManger` and tracks the
 * event as a non-new publish.
 */
package selnelio.medialib.module.publish.delegate

import app.track.SquareTrack
import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.model.community.PostsSubjectInfo
import com.selvinor.SelneLio.module.topic.WorkEventManger
import app.util.AppUtils
import selnelio.medialib.module.publish.topic.TopicEntity

private class PublishEditTask(
    private val delegate: PublishDelegate,
    private val postsInfoContainer: PostsInfoContainer,
    private val topicEntity: TopicEntity?,
    private val publish: Boolean,
    private val enableIntime: Boolean,
    private val brief: String,
    private val channel: String
) {
    suspend fun execute() {
        delegate.listener.onPrepare()
        // The post is addressed by its `originId`. A null id is sent as an empty string.
        val videoInfo = postsInfoContainer.originId
        // The subject carries the chosen topic's id and name.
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
        // Visibility is `public` when `publish` is true, otherwise `private`. The subject list
        // holds zero or one entry.
        delegate.timelineApi.publishEdit(
            id = videoInfo.orEmpty(),
            visibleType = if (publish) "public" else "private",
            enableIntime = enableIntime,
            brief = brief,
            subjectTags = topicId
        )
        // These calls run only if `publishEdit` returned without throwing.
        delegate.listener.onProgress(1.0)
        delegate.listener.onSuccess(postsInfoContainer, delegate.media)
        AppUtils.setLiveDataValue(WorkEventManger, WorkEventManger.postsInfoEvents, postsInfoContainer)
        SquareTrack.trackPublish(
            false,
            channel,
            postsInfoContainer.originId.orEmpty(),
            brief,
            enableIntime
        )
    }
}
