/*
 * Builds property maps for square-feed banner and post events, and posts publish events for saved
 * videos. buildBannerParams and buildPostParams only return maps, using getSceneName for the scene
 * label and a 1-based rank. trackPublish and trackTiktokPublish share one flow. They take
 * SaveVideo's collected properties when that event is untracked, or the extraParams field
 * otherwise, and drop save_type. Then they add the publish fields and enable, post and unregister
 * PublishVideo.
 */
package app.track

import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.api.post.PostScene
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.ExposureType
import selnelio.medialib.controller.EditVideoInfo
import java.io.Serializable
import java.util.regex.Pattern

object SquareTrack : AbstractTracker() {

    /**
     * Returns banner properties. A banner backed by a native ad reports the ad's extra and title
     * as ad id and name, plus the third-party ad content type; otherwise it gets the plain banner
     * type.
     */
    fun buildBannerParams(video: MSquareVideo, position: Int, scene: PostScene): Map<String, Serializable?> {
        val params = mutableMapOf<String, Serializable?>()

        params["banner_belong_area"] = getSceneName(scene)
        params["banner_id"] = video.id
        params["banner_name"] = video.brief
        params["banner_url"] = video.linkUrl
        // Rank is 1-based: position 0 gives rank_value 1, and a negative position leaves the key
        // present but null.
        params["rank_value"] = if (position >= 0) position + 1 else null

        if (video.combineNativeAd != null) {
            params["ad_id"] = video.combineNativeAd!!.extra
            params["ad_name"] = video.combineNativeAd!!.title
            params["ad_pagename"] = ThirdAdPageName.SQUARE_VIDEO.value
            params["content_type"] = ExposureType.THIRDAD.value
        } else {
            params["content_type"] = ExposureType.BANNER.value
        }

        return params
    }

    /**
     * Fallback source of shared publish properties, read by both publish methods when SaveVideo is
     * not untracked; it may be null.
     */
    @JvmField
    var extraParams: Map<String, Serializable>? = null

    /**
     * Returns post properties. Keys that do not apply stay in the map with null values, such as
     * post_id and post_title for short videos, or the video fields when the detail is not an
     * MSquareVideo.
     */
    fun buildPostParams(container: PostsInfoContainer, position: Int, scene: PostScene): Map<String, Serializable?> {
        val params = mutableMapOf<String, Serializable?>()
        val sceneName = getSceneName(scene)
        // Short videos get a video content type only in the listed scenes; in other scenes, and
        // for every non-video post, the type is the plain post label.
        val contentType = if (container.isShortVideo()) {
            when (scene) {
                is PostScene.SquareQuestion -> "视频内容-问答视频"
                is PostScene.SquareFollow,
                is PostScene.SquareRecommend,
                is PostScene.SquareCollection,
                is PostScene.MinePostsPage,
                is PostScene.MineCollectionPage,
                is PostScene.MineLikePage -> "视频内容-普通视频"
                else -> "帖子"
            }
        } else {
            "帖子"
        }

        params["content_type"] = contentType
        params["content_scene"] = sceneName
        params["author_id"] = container.userInfo?.id
        params["author_name"] = container.userInfo?.name
        params["rank_value"] = if (position >= 0) position + 1 else null
        params["post_id"] = if (!container.isShortVideo()) container.originId else null
        params["post_title"] = if (!container.isShortVideo()) container.content else null
        // Collection-page entries also carry the collection page's parameters, which overwrite
        // any same-named keys set above.
        if (scene is PostScene.SquareCollection) {
            CollectionTracker.lastCollectionParams?.let { params.putAll(it) }
        }
        // 视频内容增加参数
        val videoContent = container.detailInstance as? MSquareVideo
        params["video_id"] = videoContent?.id
        params["video_name"] = videoContent?.brief
        // Subject names are copied into an ArrayList, which is Serializable. Null names are
        // dropped, and non-video posts or missing subjects give null.
        val tiktokSubjects = if (container.isShortVideo()) {
            container.subjects?.mapNotNull { it.name }?.let { ArrayList(it) }
        } else null
        params["video_topic"] = tiktokSubjects
        val videoTag = videoContent?.tags
        if (videoContent != null && videoTag != null) {
            // An empty tag list on a question video gets the question-video tag, added to the list
            // that tags returns, before it is copied below.
            if (videoTag.isEmpty() && videoContent.isQuestionVideo) {
                videoTag.add("问答视频")
            }
        }
        params["video_tag"] = videoTag?.let { ArrayList(it) }
        // Template fields are filled only for topic videos; otherwise both are null.
        params["template_id"] = if (videoContent?.isTopicVideo == true) videoContent.topicId else null
        params["template_name"] = if (videoContent?.isTopicVideo == true) videoContent.topicName else null
        return params
    }

    /**
     * Maps a scene to its tracking label; the types are tested in order, and any unlisted scene
     * gives the fallback label.
     */
    fun getSceneName(scene: PostScene): String {
        return when {
            scene is PostScene.SquareFollow -> "广场_关注"
            scene is PostScene.SquareQuestion -> "广场_问答"
            scene is PostScene.SquareRecommend -> "广场_推荐"
            scene is PostScene.SquareCollection -> "合集页"
            scene is PostScene.MinePostsPage -> "个人中心-帖子"
            scene is PostScene.MineLikePage -> "个人中心喜欢-帖子"
            scene is PostScene.MineCollectionPage -> "个人中心收藏-帖子"
            else -> "其他"
        }
    }

    fun trackPublish(
        isFirstPublish: Boolean,
        publishChannel: String,
        publishVideoId: String,
        publishVideoTitle: String,
        freeVideo: Boolean,
    ) {
        val publishParams = mutableMapOf<String, Serializable>()
        // When SaveVideo is untracked, the properties collected for it are reused; otherwise
        // extraParams is used. Null from either leaves only the publish fields.
        val params = if (EventCollector.isUntracked(SensorEntity.SaveVideo::class.java)) {
            // 获取保存视频时保存的属性
            EventCollector.collectProperties(SensorEntity.SaveVideo::class.java)
        } else {
            extraParams
        }
        if (params != null) {
            val commonParams = mutableMapOf<String, Serializable>()
            // save_type is left out; every other key is copied into the publish properties.
            for ((key, value) in params) {
                if (key != "save_type") commonParams[key] = value
            }
            publishParams.putAll(commonParams)
        }
        // 发布时增加参数
        publishParams["create_referrer"] = "首页-推荐"
        publishParams["publish_channel"] = publishChannel
        // For the 抖音 channel only the channel and referrer are added; other channels also get
        // publish type, video id, title and is_intime.
        if (publishChannel != "抖音") {
            publishParams["publish_type"] = if (isFirstPublish) "首次发布" else "编辑发布"
            publishParams["video_id_publish"] = publishVideoId
            publishParams["video_name_publish"] = publishVideoTitle
            publishParams["is_intime"] = freeVideo
        }

        // 发布时埋点
        EventCollector.enable(true, SensorEntity.PublishVideo::class.java)
        val publishTrackParms = EventCollector.attachProperties(SensorEntity.PublishVideo::class.java, publishParams)
        statisticsAPI.postSensorData(publishTrackParms)
        EventCollector.unregister(SensorEntity.PublishVideo::class.java)
    }

    /**
     * Posts a PublishVideo event for a 抖音 publish result, with topics parsed from the brief and
     * the given subject names.
     */
    fun trackTiktokPublish(
        info: EditVideoInfo,
        subjectNames: ArrayList<String>?,
        isSuccess: Boolean,
        failReason: String?
    ) {
        // Each match is '#' plus a run of non-space characters, so a brief "go #a #b" yields [#a,
        // #b].
        val matcher = Pattern.compile("#\\S+").matcher(info.brief)
        val topics = ArrayList<String>()
        while (matcher.find()) {
            topics.add(matcher.group().trimEnd())
        }

        val publishParams = mutableMapOf<String, Serializable?>()
        val params = if (EventCollector.isUntracked(SensorEntity.SaveVideo::class.java)) {
            // 获取保存视频时保存的属性
            EventCollector.collectProperties(SensorEntity.SaveVideo::class.java)
        } else {
            extraParams
        }
        if (params != null) {
            val commonParams = mutableMapOf<String, Serializable>()
            for ((key, value) in params) {
                if (key != "save_type") commonParams[key] = value
            }
            publishParams.putAll(commonParams)
        }
        // 发布时增加参数
        publishParams["publish_channel"] = "抖音"
        if ("抖音" == "圈子") {
            publishParams["post_id"] = null
            publishParams["post_title"] = null
            publishParams["circle_id"] = null
            publishParams["circle_name"] = null
        }
        publishParams["tiktok_subjects"] = subjectNames
        publishParams["video_topic"] = topics
        publishParams["is_success"] = isSuccess
        // fail_reason is added only on failure and may be null.
        if (!isSuccess) {
            publishParams["fail_reason"] = failReason
        }

        // 发布时埋点
        EventCollector.enable(true, SensorEntity.PublishVideo::class.java)
        val publishTrackParms = EventCollector.attachProperties(SensorEntity.PublishVideo::class.java, publishParams)
        statisticsAPI.postSensorData(publishTrackParms)
        EventCollector.unregister(SensorEntity.PublishVideo::class.java)
    }
}
