/*
 * Builds and posts sensor analytics events for creation flows: using a material, starting a shoot,
 * and using a template. Each public entry point enables a set of SensorEntity event classes in
 * EventCollector and attaches shared properties such as create_referrer. It then posts the result
 * through statisticsAPI, in that order. For templates, it combines ContentEventHelper's page and
 * template data, album fields collected for EnterVideoDetail, the account's VIP state and the
 * reward-ad service to classify how the template is used.
 */
package com.selvinor.SelneLio.track

import app.util.nonNullValues
import app.track.AbstractTracker
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.EventTrackHelpAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.EventFlow
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.service.TplRewardAdService
import java.io.Serializable

/**
 * @desc 创作事件上报辅助类
 */
@Service
internal object CreateEventHelper : AbstractTracker(), EventTrackHelpAPI {

    /**
     * Starts as TplRewardAdService and is consulted only in trackShoot, to learn whether the user
     * watched a reward ad for the template.
     */
    @AutoWired
    @Transient
    private var tplRewardAdAPI: TplRewardAdAPI = TplRewardAdService

    /**
     * Starts as AccountService and supplies the VIP flag used by isCommonVipTopic.
     */
    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = AccountService

    /**
     * Passes no template, so the shoot event's create_referrer is the GROUP_WORK label.
     */
    override fun trackGroupWorkShoot() {
        trackShoot(CreateReferrerType.GROUP_WORK)
    }

    /*************************************************************************** 素材事件 ***************************************************************************/

    /**
     * 上报素材事件
     */
    @JvmStatic
    fun postMaterialCreate(referrerType: CreateReferrerType, sourceId: String, sourceName: String) {
        // Runs first so that create_referrer is attached to MaterialCreate before the source
        // fields are added and the event is posted.
        trackMaterialCreate(referrerType)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.MaterialCreate::class.java, mapOf("material_source_id" to sourceId, "material_source_name" to sourceName)
            )
        )
    }

    /**
     * 音频合集封装素材事件
     */
    @JvmStatic
    fun trackMusicCollect(id: String?, name: String?) {
        // A null id or name falls back to fixed placeholder strings, so the map values are never
        // null.
        postMaterialCreate(CreateReferrerType.MUSIC, id ?: "无", name ?: "静音")
    }

    @JvmStatic
    fun trackFusionCollect(id: String, name: String, userId: String, userName: String) {
        // Co-shoot materials always use the INTIME referrer and also report the source author's id
        // and name.
        trackMaterialCreate(CreateReferrerType.INTIME)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.MaterialCreate::class.java, mapOf(
                    "material_source_id" to id, "material_source_name" to name, "author_id" to userId, "author_name" to userName
                )
            )
        )
    }

    private fun trackMaterialCreate(referrer: CreateReferrerType) {
        // Enables MaterialCreate together with the shoot page exposure and shoot button events, so
        // that all three carry the same create_referrer attached below.
        EventCollector.enable(
            true, SensorEntity.MaterialCreate::class.java, SensorEntity.ShootPageExposure::class.java, SensorEntity.ShootButtonClick::class.java
        )
        EventCollector.attachProperty(
            arrayOf(
                SensorEntity.MaterialCreate::class.java, SensorEntity.ShootPageExposure::class.java, SensorEntity.ShootButtonClick::class.java
            ), "create_referrer" to referrer.value
        )
    }

    /*************************************************************************** 创作事件 ***************************************************************************/
    /**
     * 上报创作事件
     */
    @JvmStatic
    fun trackShoot(createReferrer: CreateReferrerType, template: MTopic? = null, position: Int = -1) {
        EventCollector.enable(
            true, SensorEntity.CreateVideo::class.java, SensorEntity.ShootPageExposure::class.java, SensorEntity.ShootButtonClick::class.java
        )
        val extra = LinkedHashMap<String, Serializable>()

        // With a template, the page name replaces the caller's referrer, and the template,
        // use-condition, album and parent-template fields are added.
        if (template != null) {
            extra["create_referrer"] = ContentEventHelper.pageName
            extra.putAll(ContentEventHelper.buildTemplateMap(template.category, template, position).nonNullValues())
            val watchedRewardAd = tplRewardAdAPI.hasWatchedRewardAd(template)
            extra["template_use_condition"] = getTemplateUseCondition(template, watchedRewardAd).value
            extra.putAll(getTplAlbumProperties())
            // Applied last on purpose: when the user arrived from a different parent template, its
            // create_referrer overwrites the page name set above.
            extra.putAll(getParentTemplateInfo(template))
        } else {
            extra["create_referrer"] = createReferrer.value
        }

        // Copies the built properties into the flow of each of the three shoot-related events
        // returned by expand.
        val events = EventCollector.expand(
            false, SensorEntity.CreateVideo::class.java, SensorEntity.ShootPageExposure::class.java, SensorEntity.ShootButtonClick::class.java
        ).mapTo(mutableListOf<EventFlow>()) {
            EventCollector.getFlow(it).apply { properties.putAll(extra) }
        }

        // Posts CreateVideo with no extra fields of its own; its properties come from what
        // EventCollector already holds.
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.CreateVideo::class.java, mapOf<String, Any>()
            )
        )
    }


    /*************************************************************************** 模板事件 ***************************************************************************/

    /**
     * 上报模板事件
     */
    @JvmStatic
    fun trackTemplate(category: String, topic: MTopic, rewardAd: Boolean, position: Int = -1, fromDraft: Boolean = false) {
        // The caller supplies the reward-ad flag here, unlike trackShoot, which asks
        // tplRewardAdAPI.
        val condition = getTemplateUseCondition(topic, rewardAd)
        val properties = mutableMapOf<String, Serializable>(
            "create_referrer" to ContentEventHelper.pageName, "template_use_condition" to condition.value
        ).apply { putAll(getTplAlbumProperties()) }
            .apply { putAll(ContentEventHelper.buildTemplateMap(category, topic, position).nonNullValues()) }
            .apply { putAll(getParentTemplateInfo(topic)) }

        // Enabling TemplateCreate comes before attaching and posting, in the same order the other
        // entry points use.
        EventCollector.enable(true, SensorEntity.TemplateCreate::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.TemplateCreate::class.java, properties))
    }

    private fun getParentTemplateInfo(topic: MTopic): MutableMap<String, Serializable> {
        val properties = mutableMapOf<String, Serializable>()
        val parentTemplateInfo = ContentEventHelper.currentTopic

        // Returns an empty map when there is no current topic or when the current topic is the
        // same template. For example, a current topic with id A and a used template with id B
        // yields the entrance fields and the recommendation-slot referrer.
        if (parentTemplateInfo != null && topic.id != parentTemplateInfo.id) {
            properties["entrance_template_id"] = parentTemplateInfo.id
            properties["entrance_template_name"] = parentTemplateInfo.name
            properties["create_referrer"] = "模板详情页推荐位"
        }

        return properties
    }

    /**
     * Checks run in a fixed order. For example, a VIP-theme topic with coinPrice 0 is not free,
     * but a VIP user with vipPrice 0 gets VIP even if reward is true. A non-VIP user who watched
     * the ad gets AD, and one who did not gets BUY.
     */
    private fun getTemplateUseCondition(topic: MTopic, reward: Boolean) = when {
        isFreeTopic(topic) -> UseConditionType.FREE
        isCommonVipTopic(topic) -> UseConditionType.VIP
        reward -> UseConditionType.AD
        else -> UseConditionType.BUY
    }

    /**
     * 封装专辑相关参数
     */
    private fun getTplAlbumProperties(): Map<String, Serializable> {
        // Keeps only the subject and topic id and name keys from EnterVideoDetail's collected
        // properties and drops every other key.
        val properties = EventCollector.collectProperties(SensorEntity.EnterVideoDetail::class.java)
        val tplProperties = mutableMapOf<String, Serializable>()
        properties.entries.forEach {
            when (it.key) {
                "subject_id", "subject_name", "topic_id", "topic_name" -> tplProperties[it.key] = it.value
            }
        }
        return tplProperties
    }

    private fun isCommonVipTopic(topic: MTopic): Boolean {
        // 是会员,且专用价格为0
        return accountAPI.isVip && topic.vipPrice == 0
    }

    private fun isFreeTopic(topic: MTopic): Boolean {
        // 非VIP专享价格为0
        return topic.coinPrice == 0 && !topic.isVipTheme
    }
}
