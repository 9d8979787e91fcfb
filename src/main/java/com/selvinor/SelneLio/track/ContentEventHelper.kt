/*
 * Builds property maps for analytics events about templates, short videos, banners and ads, and
 * sends them through EventCollector and statisticsAPI. The enter methods only enable an event
 * class and attach properties to it, without posting anything. The matching quit methods start
 * from EventCollector.collectProperties for that class, add duration or entrance data and post.
 * The list trackers cast a RecyclerViewWrapper's adapter and add a click listener that posts
 * ContentClick. They return an ExposureListener whose callback posts exposure events, and ad items
 * are routed to banner-style maps. detailEntrance and currentTopic are state shared between the
 * enter and quit calls.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.app.core.ViewComponent
import app.sensor.abtest.SensorAbTestManager
import app.scroll.ExposureListener
import app.scroll.PairListenerAdapter
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.EventExposure
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import app.recycler.adapter.BaseItemAdapter
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.RecommendAlbumEntity
import app.track.AbstractTracker
import java.io.Serializable
import kotlin.jvm.JvmStatic

object ContentEventHelper : AbstractTracker() {

    /**
     * Entrance of the current template detail, overwritten by trackEnterTemplateDetail.
     * trackQuitVideoDetail copies its value into templatedetail_entrance when the quit matches
     * currentTopic.
     */
    @JvmField
    var detailEntrance = TplDetailEntrance.OTHER
    var isTracking = false
    /**
     * Page name of the current detail screen. trackEnterTemplateDetail replaces this default with
     * its pageName argument, but only for topics that are not internal ads.
     */
    @JvmField
    var pageName = "模板详情页"
    /**
     * Topic whose detail is open. trackQuitVideoDetail compares its id with the collected
     * template_id, and sets it back to null when unregistering.
     */
    var currentTopic: MTopic? = null

    /**
     * Builds the property map for a square video click or exposure. The ad and template keys are
     * always written, and are set to null when they don't apply, so every map has the same key
     * set. video_rank is index + 1 for index >= 0 (index 4 gives 5) and null for a negative index.
     */
    @JvmStatic
    fun buildVideoParams(video: MSquareVideo, index: Int, name: ThirdAdPageName): MutableMap<String, Serializable?> {
        return mutableMapOf<String, Serializable?>().apply {
            this["author_id"] = video.userId
            this["author_name"] = video.userName
            this["template_id"] = if (video.isTopicVideo) video.topicId else null
            this["template_name"] = if (video.isTopicVideo) video.topicName else null
            this["video_id"] = video.id
            this["video_name"] = video.brief
            this["video_topic"] = ArrayList(video.subjectTags)
            // When tags is empty and the video is a question video, the fallback tag is added to
            // video.tags itself before the list is copied into a new ArrayList.
            this["video_tag"] = ArrayList(video.tags.apply { if (isEmpty() && video.isQuestionVideo) { add("问答视频") } })
            this["video_rank"] = index.takeIf { it >= 0 }?.plus(1)
            this["item_type"] = "video"
            // A non-null native ad switches content_type to THIRDAD and fills the ad fields from
            // that ad, with name.value as ad_pagename.
            val nativeAd = video.combineNativeAd
            if (nativeAd != null) {
                this["ad_id"] = nativeAd.extra
                this["ad_name"] = video.combineNativeAd.title
                this["ad_pagename"] = name.value
                this["content_type"] = ExposureType.THIRDAD.value
            } else {
                this["ad_id"] = null
                this["ad_name"] = null
                this["ad_pagename"] = null
                this["content_type"] = ExposureType.VIDEO.value
            }
        }
    }

    /**
     * Attaches the properties of an opened video detail to EnterVideoDetail without posting them.
     * trackQuitVideoDetail later starts from EventCollector.collectProperties for the same class.
     */
    fun trackEnterVideoTemplate(topic: MTopic) {
        val baseMap = mapOf(
            "video_id" to topic.videoId,
            "video_name" to topic.brief
        )
        val templateMap = mapOf(
            "template_id" to topic.id,
            "video_id" to topic.videoId,
            "template_name" to topic.name
        )
        // A short video that is also a make-topic gets both maps, and the repeated video_id key
        // holds the same value in each. A short video that is not a make-topic gets only baseMap.
        // Every other case gets templateMap.
        val map = when {
           topic.isShortVideo && topic.isMakeTopic -> baseMap + templateMap
           topic.isShortVideo && topic.isMakeTopic.not() -> baseMap
           topic.isShortVideo.not() && topic.isMakeTopic -> templateMap
           else -> templateMap
        }
        EventCollector.enable(true, SensorEntity.EnterVideoDetail::class.java)
        EventCollector.attachProperties(SensorEntity.EnterVideoDetail::class.java, map)
    }

    /**
     * Posts QuitVideoDetail from the given map, or from the properties collected for
     * EnterVideoDetail when map is null. The base map is copied first, so the keys added below are
     * not written into it.
     */
    fun trackQuitVideoDetail(playDuration: Long, unregister: Boolean = false, map: Map<String, Serializable>? = null, followUp: Boolean = false) {
        val baseMap = map ?: EventCollector.collectProperties(SensorEntity.EnterVideoDetail::class.java)
        val baseCopyMap = baseMap.toMutableMap()
        // Requires a call that is not a follow-up and a currentTopic.id equal to the collected
        // template_id. A null currentTopic skips the entrance key.
        if (currentTopic != null && followUp.not() && currentTopic!!.id == baseCopyMap["template_id"]) {
            baseCopyMap["templatedetail_entrance"] = detailEntrance.value
        }
        baseCopyMap["play_duration"] = playDuration
        // is_efficient is a threshold on playDuration: 2 gives false and 3 gives true.
        baseCopyMap["is_efficient"] =  playDuration >= 3
        EventCollector.enable(true, SensorEntity.QuitVideoDetail::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.QuitVideoDetail::class.java, baseCopyMap))
        // Unregistering clears currentTopic and unregisters both the enter and the quit event
        // classes.
        if (unregister) {
            currentTopic = null
            EventCollector.unregister(SensorEntity.EnterVideoDetail::class.java, SensorEntity.QuitVideoDetail::class.java)
        }
    }

    /**
     * Attaches subject_entrance to EnterTemplateSubject, plus the entrance template's id and name
     * when a topic is given. Nothing is posted here.
     */
    fun trackEnterVideoTemplateSubjectDetail(entrance: TplAlbumEntrance, topic: MTopic? = null) {
        val map = mutableMapOf<String, Serializable?>("subject_entrance" to entrance.value)
        topic?.let {
            map["entrance_template_id"] = topic.id
            map["entrance_template_name"] = topic.name
        }
        EventCollector.enable(true, SensorEntity.EnterTemplateSubject::class.java)
        EventCollector.attachProperties(SensorEntity.EnterTemplateSubject::class.java, map)
    }

    /**
     * Same pattern as the subject method, but keyed topic_entrance and attached to
     * EnterTemplateTopic.
     */
    fun trackEnterVideoTemplateTopicDetail(entrance: TplTopicEntrance, topic: MTopic?) {
        val map = mutableMapOf<String, Serializable?>("topic_entrance" to entrance.value)
        topic?.let {
            map["entrance_template_id"] = topic!!.id
            map["entrance_template_name"] = topic!!.name
        }
        EventCollector.enable(true, SensorEntity.EnterTemplateTopic::class.java)
        EventCollector.attachProperties(SensorEntity.EnterTemplateTopic::class.java, map)
    }

    /**
     * Records entry into a template detail. EnterVideoDetail is enabled before the ad check, so it
     * is enabled for internal ads too. Internal ads only attach bannerdetali_entrance to
     * EnterBannerDetail and return, leaving pageName and detailEntrance unchanged.
     */
    fun trackEnterTemplateDetail(belongArea: String, topic: MTopic, index: Int, entrance: TplDetailEntrance, pageName: String, subjectId: String? = null, subjectName: String? = null, topicId: String? = null, topicName: String? = null) {
        EventCollector.enable(true, SensorEntity.EnterVideoDetail::class.java)
        if (topic.isInternalAd()) {
            val topicAdMap = mapOf("bannerdetali_entrance" to entrance.value)
            EventCollector.enable(true, SensorEntity.EnterBannerDetail::class.java)
            EventCollector.attachProperties(SensorEntity.EnterBannerDetail::class.java, topicAdMap)
            return
        }
        // belongArea becomes template_tab only for HOME entrances. Any other entrance passes an
        // empty string, which buildTemplateMap skips.
        val map = buildTemplateMap(type = if (entrance != TplDetailEntrance.HOME) "" else belongArea, topic = topic, index = index).apply {
            this["subject_id"] = subjectId
            this["subject_name"] = subjectName

            this["topic_id"] = topicId
            this["topic_name"] = topicName

            if (topic.isMakeTopic) {
                this["template_use_condition"] = getTemplateUseCondition(topic)
            }
        }
        EventCollector.attachProperties(SensorEntity.EnterVideoDetail::class.java, map)
        // The this. qualifier is needed because the pageName parameter shadows the field. Both
        // shared fields are set only after the properties are attached.
        this.pageName = pageName
        detailEntrance = entrance
    }

    /**
     * 专辑专区-滚动banner-点击与曝光
     */
    @JvmStatic
    fun trackScrollerBanner(component: ViewComponent, wrapper: RecyclerViewWrapper, isHomePage : Boolean) : ExposureListener {
        // 点击banner图片
        (wrapper.dataAdapter as BaseItemAdapter<MAd, *>).itemClickListeners.add(PairListenerAdapter { pair: Pair<MAd, Int> ->
            val area = if (isHomePage) "首页专辑专区" else "专辑专区"
            // Runs on each banner click. The adapter must hold MAd items for the cast above, and
            // each call adds another listener. pair.second is the position, so rank_value is
            // position + 1.
            val map = buildAdBannerMap(area, pair.first, pair.second)
            EventCollector.enable(true, SensorEntity.ContentClick::class.java)
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java, map))
        })
        // banner图片曝光
        return EventExposure.trackRecyclerView(component, wrapper, 1000L) { pair: Pair<MAd, Int> ->
            val area = if (isHomePage) "首页专辑专区" else "专辑专区"
            // Exposure callback for EventExposure.trackRecyclerView. It builds the same map as the
            // click path but posts BannerExposure.
            val map = buildAdBannerMap(area, pair.first, pair.second)
            EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.BannerExposure::class.java, map))
        }
    }

    /**
     * Wires click and exposure tracking for a template list and returns the ExposureListener.
     * Internal and third-party ads are reported as banners under TPL_LIST. Other items need a
     * non-empty id, or nothing is posted. scene is passed as the pageName of
     * buildTemplateExposureMap and decides content_scene only when no subject or topic is given.
     */
    fun trackTemplate(component: ViewComponent, wrapper: RecyclerViewWrapper, type: String,
                      scene: String? = null,
                      subjectId: String? = null,
                      subjectName: String? = null,
                      topicId: String? = null,
                      topicName: String? = null
    ): ExposureListener {
        // 模板点击
        (wrapper.dataAdapter as BaseItemAdapter<MTopic, *>).itemClickListeners.add(PairListenerAdapter { pair: Pair<MTopic, Int> ->
            if (pair.first.isInternalAd() || pair.first.isThirdAd()) {
                val map = buildTopicAdMap("模板列表广告", pair.first, pair.second, ThirdAdPageName.TPL_LIST)
                EventCollector.enable(true, SensorEntity.ContentClick::class.java)
                statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java, map))
            } else if (pair.first.id.isNullOrEmpty().not()) {
                val map = buildTemplateExposureMap(pair, type, subjectId, subjectName, topicId, topicName, scene)
                EventCollector.enable(true, SensorEntity.ContentClick::class.java)
                statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java, map))
            }
        })
        // 模板曝光
        return EventExposure.trackRecyclerView(component, wrapper, 1000L) { pair: Pair<MTopic, Int> ->
            if (pair.first.isInternalAd() || pair.first.isThirdAd()) {
                // Exposure of an ad item posts BannerExposure rather than ContentExposure, using
                // the same ad map as the click branch.
                val map = buildTopicAdMap("模板列表广告", pair.first, pair.second, ThirdAdPageName.TPL_LIST)
                EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
                statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.BannerExposure::class.java, map))
            } else if (pair.first.id.isNullOrEmpty().not()) {
                val map = buildTemplateExposureMap(pair, type, subjectId, subjectName, topicId, topicName, scene)
                EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
                statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, map))
            }
        }
    }

    /**
     * Builds a banner-style map for an ad in a template list, with rank_value = index + 1 (index 2
     * gives 3). A third-party ad also gets ad fields from combineNativeAd and content_type
     * THIRDAD. Any other item gets BANNER.
     */
    fun buildTopicAdMap(belongArea: String, topic: MTopic, index: Int, name: ThirdAdPageName) = mutableMapOf<String, Serializable?>().also {
        it.apply {
            this["is_recommendation"] = false
            this["banner_belong_area"] = belongArea
            this["banner_id"] = topic.id
            this["banner_name"] = topic.title
            this["banner_url"] = topic.linkUrl
            this["rank_value"] = index  + 1
            if (topic.isThirdAd()) {
                this["ad_id"] = topic.combineNativeAd.extra
                this["ad_name"] = topic.combineNativeAd.title
                this["ad_pagename"] = name.value
                this["content_type"] = ExposureType.THIRDAD.value
            } else {
                this["content_type"] = ExposureType.BANNER.value
            }
        }
    }

    /**
     * Extends buildTemplateMap for template list clicks and exposures, and overwrites its string
     * content_type with the WORKS or TEMPLATE exposure value.
     */
    fun buildTemplateExposureMap(pair: Pair<MTopic, Int>, type: String, subjectId: String?,
                                 subjectName: String?,
                                 topicId: String?,
                                 topicName: String?,
                                 pageName: String?): MutableMap<String, Serializable?> {
        val map = buildTemplateMap(type, pair.first, pair.second)
        map["content_type"] = (if (pair.first.isShortVideo) ExposureType.WORKS else ExposureType.TEMPLATE).value
        map["is_recommendation"] = false
        map["subject_id"] = subjectId
        map["subject_name"] = subjectName
        map["topic_id"] = topicId
        map["topic_name"] = topicName
        // Subject beats topic, and topic beats pageName. With subjectId null, subjectName empty
        // and topicId "t1", the scene is 模板专题. With all four empty and pageName null, it is 其他.
        map["content_scene"] = when {
            subjectId.isNullOrEmpty().not() || subjectName.isNullOrEmpty().not() -> "模板专辑"
            topicId.isNullOrEmpty().not() || topicName.isNullOrEmpty().not() -> "模板专题"
            else -> (pageName ?: "其他")
        }
        if (pair.first.isMakeTopic) {
            map["template_use_condition"] = getTemplateUseCondition(pair.first)
        }
        return map
    }

    /**
     * Posts QuitBannerDetail from the properties collected for EnterBannerDetail, which
     * trackEnterTemplateDetail attaches for internal ads. It posts only when that map is
     * non-empty. Unregistering happens whether or not anything was posted.
     */
    fun trackQuitBannerDetail(unregister: Boolean) {
        val baseMap = EventCollector.collectProperties(SensorEntity.EnterBannerDetail::class.java)
        if (baseMap.isNotEmpty()) {
            EventCollector.enable(true, SensorEntity.QuitBannerDetail::class.java)
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.QuitBannerDetail::class.java, baseMap))
        }
        if (unregister) EventCollector.unregister(SensorEntity.EnterBannerDetail::class.java, SensorEntity.QuitBannerDetail::class.java)
    }

    /**
     * Map for a single fixed banner, so rank_value is always 1.
     */
    fun buildBannerMap(belongArea: String, name: String, url: String, id: String) =
         mapOf(
            "banner_belong_area" to belongArea,
            "banner_id" to id,
            "banner_name" to name,
            "banner_url" to url,
            "rank_value" to 1,
            "content_type" to ExposureType.BANNER.value,
        )

    /**
     * Map for an MAd banner. rank_value is index + 1 and is_recommendation is always false.
     */
    fun buildAdBannerMap(belongArea: String, ad : MAd, index: Int) =
         mapOf(
            "content_type" to ExposureType.BANNER.value,
            "is_recommendation" to false,
            "banner_belong_area" to belongArea,
            "banner_id" to ad.id,
            "banner_name" to ad.title,
            "banner_url" to ad.linkUrl,
            "rank_value" to index + 1
        )

    /**
     * Banner-style map for an ad in a video list. is_recommendation is true only for the
     * SquareIntroHomeFull and SquareIntro open types. A non-null native ad adds ad fields, with
     * ad_pagename chosen by isSquareVideo. Otherwise content_type is BANNER.
     */
    fun buildSquareVideoBannerMap(belongArea: String, video: MSquareVideo, index: Int, isSquareVideo: Boolean, type: VideoOpenType) = mutableMapOf<String, Serializable?>().also {
        it.apply {
            this["is_recommendation"] = type is SquareOpenType.SquareIntroHomeFull || type is SquareOpenType.SquareIntro
            this["banner_belong_area"] = belongArea
            this["banner_id"] = video.id
            this["banner_name"] = video.brief
            this["banner_url"] = video.linkUrl
            this["rank_value"] = index + 1
            val nativeAd = video.combineNativeAd
            if (nativeAd != null) {
                this["ad_id"] = nativeAd.extra
                this["ad_name"] = video.combineNativeAd.title
                this["ad_pagename"] = if (isSquareVideo) ThirdAdPageName.SQUARE_VIDEO.value else ThirdAdPageName.OTHER.value
                this["content_type"] = ExposureType.THIRDAD.value
            } else {
                this["content_type"] = ExposureType.BANNER.value
            }
        }
    }

    /**
     * Same shape as buildAdBannerMap, but the banner name comes from the entity's name field.
     */
    fun buildAlbumBannerMap(belongArea: String, ad : RecommendAlbumEntity, index: Int) =
         mapOf(
            "content_type" to ExposureType.BANNER.value,
            "is_recommendation" to false,
            "banner_belong_area" to belongArea,
            "banner_id" to ad.id,
            "banner_name" to ad.name,
            "banner_url" to ad.linkUrl,
            "rank_value" to index + 1
        )

    /**
     * Base template map shared by detail entry and list events. template_* keys appear only for
     * make-topics, and video_name, video_tag and video_topic only for short videos. Author keys
     * appear only when userId is non-null. rank_value appears only for index >= 0, so index 0
     * gives 1 and -1 gives no key.
     */
    fun buildTemplateMap(type : String?, topic: MTopic, index: Int) : MutableMap<String, Serializable?>{
        return mutableMapOf<String, Serializable?>().apply {
            if (!type.isNullOrEmpty()) {
                this["template_tab"] = type
            }
            if (topic.isMakeTopic) {
                this["template_id"] = topic.topicId
                this["template_name"] = topic.name
                this["template_type"] = getTemplateType(topic)
                this["template_tag"] = topic.tags.toTypedArray()
            }
            this["video_duration"] = topic.duration
            this["content_type"] = if (topic.isShortVideo) "作品内容" else "模板内容"
            this["video_id"] = topic.videoId
            if (topic.isShortVideo) { // 这几个字段仅限作品内容才有
                this["video_name"] = topic.brief
                this["video_tag"] = topic.tags.toTypedArray()
                this["video_topic"] = ArrayList(topic.subjectTags)
            }

            if (index >= 0) {
                this["rank_value"] = index + 1
            }
            topic.userId?.let {
                this["author_id"] = it.id
                this["author_name"] = it.name
            }
            this["item_type"] = "template"
        }
    }

    /**
     * Prop themes win over face swap, so a topic that is both is reported as 道具类模板.
     */
    fun getTemplateType(topic: MTopic) = when {
        topic.isPropTheme -> "道具类模板"
        topic.isFaceSwap -> "视频换脸模板"
        else -> "普通模板"
    }

    /**
     * Branch order decides the result, and isTplRewardAd is checked first. Ad reward applies only
     * to non-goods themes, so a VIP non-goods theme with isAdReward "1" reports 观看广告. A VIP theme
     * with vipPrice 0 falls to VIP通用, and a non-VIP goods theme to 购买使用.
     */
    fun getTemplateUseCondition(topic: MTopic) = when {
        topic.isMakeTopic.not() -> ""
        topic.isTplRewardAd -> "购买+观看广告"
        topic.isGoodsTheme
                .not() && "1" == topic.isAdReward -> "观看广告"
        topic.isVipTheme && topic.vipPrice != 0 -> "VIP+购买"
        topic.isVipTheme -> "VIP通用"
        topic.isGoodsTheme -> "购买使用"
        else -> "免费使用"
    }

    /**
     * Adds recommendation and section keys for a square video open. Recommendation types add the
     * AB-test and retrieval fields and set is_recommendation to true. section_id comes from
     * ContentSectionId for recommend, follow and collection types, and is left out for any other
     * type.
     */
    fun buildSquareOpenMap(pair: Pair<MSquareVideo, Int>, type: VideoOpenType): Map<String, Serializable> {
        return buildMap {
            val isRecommend = type is SquareOpenType.SquareIntroHomeFull || (type is SquareOpenType.SquareIntro)
            if (isRecommend) {
                this["exp_id"] = SensorAbTestManager.getTrackEventName()
                this["strategy_id"] = SensorAbTestManager.cachedVersion
                put("retrieve_id", pair.first.retrieve_id)
                put("log_id", pair.first.log_id)
                put("weight", pair.first.weight)
            }
            put("is_recommendation", isRecommend)
            (when (type) {
                is SquareOpenType.SquareIntroHomeFull,
                is SquareOpenType.SquareIntro-> ContentSectionId.RECOMMEND
                is SquareOpenType.SquareFollow-> ContentSectionId.FOLLOWER
                is SquareOpenType.TplCollect,
                is SquareOpenType.SubjectsCollect,
                is SquareOpenType.InTimeCollect,
                is SquareOpenType.SubjectsInTimeCollect,
                is SquareOpenType.MusicCollect,
                is SquareOpenType.PropCollect-> ContentSectionId.COLLECTION
                else -> null
            })?.let {
                put("section_id", it.value)
            }
        }
    }

    /* ---- the same tracking under the names other callers use ---- */

    /** Same as trackEnterVideoTemplateSubjectDetail. */
    @JvmStatic
    @JvmOverloads
    fun trackEnterTemplateSubject(entrance: TplAlbumEntrance, topic: MTopic? = null) =
        trackEnterVideoTemplateSubjectDetail(entrance, topic)

    /** Same as trackEnterVideoTemplateSubjectDetail (an album is a template subject). */
    @JvmStatic
    @JvmOverloads
    fun trackEnterAlbum(entrance: TplAlbumEntrance, topic: MTopic? = null) =
        trackEnterVideoTemplateSubjectDetail(entrance, topic)

    /** Same as trackEnterVideoTemplateTopicDetail. */
    @JvmStatic
    fun trackEnterTemplateTopic(entrance: TplTopicEntrance, topic: MTopic?) =
        trackEnterVideoTemplateTopicDetail(entrance, topic)

    /** Same as trackScrollerBanner. */
    @JvmStatic
    fun trackBannerExposure(component: ViewComponent, wrapper: RecyclerViewWrapper, isHomePage: Boolean): ExposureListener =
        trackScrollerBanner(component, wrapper, isHomePage)

    /** Same as trackTemplate(component, wrapper, type, scene). */
    @JvmStatic
    fun createExposureTracker(component: ViewComponent, wrapper: RecyclerViewWrapper, type: String, scene: String?): ExposureListener =
        trackTemplate(component, wrapper, type, scene)

    /** Same as trackEnterTemplateDetail. */
    @JvmStatic
    fun trackTplClick(belongArea: String, topic: MTopic, index: Int, entrance: TplDetailEntrance, pageName: String) =
        trackEnterTemplateDetail(belongArea, topic, index, entrance, pageName)

    /** Same as buildTemplateMap. */
    @JvmStatic
    fun buildTopicEventMap(type: String?, topic: MTopic, index: Int): MutableMap<String, Serializable?> =
        buildTemplateMap(type, topic, index)

    /** Album banner list: clicks go to ContentClick, exposures to BannerExposure ("滑动banner"). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> trackRecyclerBanner(component: ViewComponent, wrapper: RecyclerViewWrapper): ExposureListener {
        (wrapper.dataAdapter as BaseItemAdapter<RecommendAlbumEntity, *>).itemClickListeners
            .add(PairListenerAdapter(RecyclerBannerClickCallback))
        // The adapter must hold RecommendAlbumEntity items. Clicks and exposures both go through
        // the shared singleton callbacks, and each call adds another click listener.
        return EventExposure.trackRecyclerView(component, wrapper, 1000L, RecyclerBannerExposureCallback)
    }

    /** Video list: clicks (ContentClick) and exposures (ContentExposure, ads BannerExposure). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun trackVideo(wrapper: RecyclerViewWrapper, isSquareVideo: Boolean, type: VideoOpenType): ExposureListener {
        (wrapper.dataAdapter as BaseItemAdapter<MSquareVideo, *>).itemClickListeners
            .add(PairListenerAdapter(VideoClickCallback(isSquareVideo, type)))
        // Unlike the other list trackers, this uses the trackRecyclerView overload without a
        // ViewComponent. Each call creates a new callback pair that carries isSquareVideo and
        // type.
        return EventExposure.trackRecyclerView(wrapper, 1000L, VideoExposureCallback(isSquareVideo, type))
    }
}
