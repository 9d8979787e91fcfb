/*
 * Assembles property maps for collection-page tracking events and attaches them through
 * EventCollector. Both page reporters handle ContentExposure and ContentClick the same way. If the
 * event is untracked, its stored properties are cleared; otherwise it is enabled and a
 * TrackCallback is registered on the holder, keyed by the event class's hash code. The params are
 * attached in both cases. The old reporter also attaches collection fields to EnterCollectionPage
 * and posts that entity, while the current one keeps its params in lastCollectionParams.
 */
package app.track

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.CollectionKind
import com.selvinor.SelneLio.track.ContentSectionId
import com.selvinor.SelneLio.track.ExposureType
import java.io.Serializable

/**
 * 合集二级页埋点
 *
 */
object CollectionTracker : AbstractTracker() {

    /**
     * Returns an insertion-ordered map, so keys keep the order they are put in. author_name is
     * added only when userInfo is non-null, yet its value comes from userName.
     */
    fun buildVideoParams(video: MSquareVideo, rank: Int): Map<String, Any?> {
        val prop = LinkedHashMap<String, Any?>()
        prop["author_id"] = video.userId
        if (video.userInfo != null) {
            prop["author_name"] = video.userName
        }
        //专题视频或模板视频
        if (video.isTopicVideo) {
            prop["template_id"] = video.topicId
            prop["template_name"] = video.topicName
        }
        prop["video_id"] = video.id
        prop["video_name"] = video.brief
        prop["video_topic"] = video.getSubjectTags()
        val videoTag = video.tags
        // When video.tags is empty and the video is a question video, the list it returns gets the
        // question-video tag before it is stored under video_tag.
        if (videoTag.isEmpty() && video.isQuestionVideo) {
            videoTag.add("问答视频")
        }
        prop["video_tag"] = videoTag
        // rank is zero-based and reported one-based: rank 0 gives video_rank 1 and rank 4 gives 5.
        // A negative rank leaves video_rank out.
        if (rank >= 0) {
            prop["video_rank"] = rank + 1
        }
        prop["is_recommendation"] = false
        prop["item_type"] = "video"
        return prop
    }

    /**
     * Holds the params of the latest reportCollectionPage call and starts as null.
     */
    @JvmField
    var lastCollectionParams: Map<String, Serializable?>? = null

    @Deprecated("旧版合集页")
    fun reportOldCollectionPage(holder: ViewComponent, kind: CollectionKind, title: String?) {
        val params = mutableMapOf<String, Any?>()
        params["content_type"] = ExposureType.SUBJECT.value
        params["section_id"] = ContentSectionId.COLLECTION.value
        // Kept apart from params because only kind and title, without content_type and section_id,
        // go to EnterCollectionPage below.
        val collectionParams = mapOf(
            "collection_kind" to kind.value,
            "collection_title" to title
        )
        params.putAll(collectionParams)

        // The attach after this branch runs either way, so an untracked event still receives the
        // params after its old ones are cleared. The holder cast runs only when the event is
        // enabled.
        if (EventCollector.isUntracked(SensorEntity.ContentExposure::class.java)) {
            EventCollector.clearProperties(SensorEntity.ContentExposure::class.java)
        } else {
            EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
            val exposureCallback = TrackCallback(SensorEntity.ContentExposure::class.java)
            (holder as ActivityBase).addCallback(
                SensorEntity.ContentExposure::class.java.hashCode(),
                exposureCallback
            )
        }
        EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, params)

        if (EventCollector.isUntracked(SensorEntity.ContentClick::class.java)) {
            EventCollector.clearProperties(SensorEntity.ContentClick::class.java)
        } else {
            EventCollector.enable(true, SensorEntity.ContentClick::class.java)
            val clickCallback = TrackCallback(SensorEntity.ContentClick::class.java)
            (holder as ActivityBase).addCallback(
                SensorEntity.ContentClick::class.java.hashCode(),
                clickCallback
            )
        }
        EventCollector.attachProperties(SensorEntity.ContentClick::class.java, params)

        // attachProperties returns the entity it filled, which is posted at once. The exposure and
        // click entities are not posted here.
        val entity = EventCollector.attachProperties(
            SensorEntity.EnterCollectionPage::class.java, collectionParams
        )
        statisticsAPI.postSensorData(entity)
    }

    @Deprecated("旧版合集页")
    fun reportEnterCollectionTopic(collection: MTopic?) {
        val params = mapOf(
            "template_id" to collection?.id,
            "template_name" to collection?.name,
        )
        // A null collection gives null template_id and template_name.
        EventCollector.enable(true, SensorEntity.EnterCollectionPage::class.java)
        EventCollector.attachProperties(SensorEntity.EnterCollectionPage::class.java, params)
    }

    @Deprecated("旧版合集页")
    fun reportCollectionEntrance(source: String) {
        // Only attaches the entrance; nothing is enabled or posted here.
        EventCollector.attachProperties(
            SensorEntity.EnterCollectionPage::class.java,
            mapOf("collection_entrance" to source)
        )
    }

    fun reportCollectionPage(
        holder: ViewComponent,
        kind: CollectionKind,
        title: String?,
    ) {
        // Serializable values let this same map be stored in lastCollectionParams.
        val params = mutableMapOf<String, Serializable?>()
        params.putAll(
            mapOf(
                "collection_kind" to kind.value,
                "collection_title" to title
            )
        )

        if (EventCollector.isUntracked(SensorEntity.ContentExposure::class.java)) {
            EventCollector.clearProperties(SensorEntity.ContentExposure::class.java)
        } else {
            EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
            val exposureCallback = TrackCallback(SensorEntity.ContentExposure::class.java)
            (holder as ActivityBase).addCallback(
                SensorEntity.ContentExposure::class.java.hashCode(),
                exposureCallback
            )
        }
        EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, params)

        if (EventCollector.isUntracked(SensorEntity.ContentClick::class.java)) {
            EventCollector.clearProperties(SensorEntity.ContentClick::class.java)
        } else {
            EventCollector.enable(true, SensorEntity.ContentClick::class.java)
            val clickCallback = TrackCallback(SensorEntity.ContentClick::class.java)
            (holder as ActivityBase).addCallback(
                SensorEntity.ContentClick::class.java.hashCode(),
                clickCallback
            )
        }
        EventCollector.attachProperties(SensorEntity.ContentClick::class.java, params)

        // Stored after both events are set up; this method posts nothing itself.
        lastCollectionParams = params
    }
}
