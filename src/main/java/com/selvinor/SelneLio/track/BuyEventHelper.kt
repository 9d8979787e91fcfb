/*
 * Builds the analytics properties for the purchase flow and posts them through statisticsAPI:
 * entering and quitting the buy page, clicking, buying, paying and giving up. Each SensorEntity
 * class keeps its own staged properties in EventCollector, and enable plus attachProperties add to
 * them. Some methods post right away. Others, such as trackEnterBuyPage, trackBuyEntrance and
 * trackPayGoods, only stage BuyGoods and PayGoods properties, which a later report or track call
 * attaches to and posts. Entrance strings come from resolveBuyEntrance, and template entrances
 * also carry template, topic and video fields copied from earlier EnterVideoDetail or
 * TemplateCreate properties.
 */
package com.selvinor.SelneLio.track

import android.text.TextUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.service.PayTempService
import app.track.AbstractTracker
import java.io.Serializable

object BuyEventHelper : AbstractTracker() {

    @JvmField
    var currentEntrance: String? = null

    /**
     * Defaults to PayTempService but is a var, so it can be reassigned; resolveBuyEntrance reads
     * it on every TEMPLATE lookup to get the referrer.
     */
    @AutoWired
    @Transient
    @JvmField
    var payTempAPI: PayTempAPI = PayTempService

    /**
     * 获取购买入口
     */
    @JvmStatic
    fun getBuyEntrance(): String {
        // Reads the entrance staged on BuyGoods by trackBuyEntrance, trackBuyClick or
        // trackBuyGoods; a missing key, a non-String value or an empty string all fall back to
        // BuyEntrance.OTHER's value.
        val entrance =
            (EventCollector.collectProperties(SensorEntity.BuyGoods::class.java))["buy_entrance"] as Serializable?
        return if (entrance is String && !TextUtils.isEmpty(entrance.toString())) entrance.toString()
        else BuyEntrance.OTHER.value
    }

    /**
     * 放弃支付时上报
     */
    @JvmStatic
    fun reportGiveupPay() {
        // Takes everything staged on BuyGoods so the give-up event carries the same entrance and
        // commodity fields as the purchase it abandons.
        val valueBuilder = EventCollector.collectProperties(SensorEntity.BuyGoods::class.java)
        EventCollector.enable(true, SensorEntity.GiveupPay::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.GiveupPay::class.java, valueBuilder)
        )
    }

    /**
     * 进入购买页面
     */
    @JvmStatic
    fun trackEnterBuyPage(component: ViewComponent, entrance: BuyEntrance) {
        // One resolved string feeds EnterBuyPage, BuyGoods and PayGoods, so the three events
        // report the same entrance.
        val buyEntrance = resolveBuyEntrance(entrance)
        val entranceProperties = mapOf(
            "buy_entrance" to buyEntrance
        )
        EventCollector.enable(true, SensorEntity.EnterBuyPage::class.java)
        EventCollector.attachProperties(SensorEntity.EnterBuyPage::class.java, entranceProperties)
        // Non-null only for entrances starting with 购买模板; the same map is then staged on all three
        // events.
        val templateProperties = getBuyTemplateProperties(buyEntrance)
        if (templateProperties != null) {
            EventCollector.attachProperties(SensorEntity.EnterBuyPage::class.java, templateProperties)
        }
        trackBuyEntrance(component, buyEntrance, templateProperties)
        // payWay is null here, so pay_type is left out; both calls only stage properties, and
        // nothing is posted for BuyGoods or PayGoods yet.
        trackPayGoods(component, buyEntrance, templateProperties, null)
    }

    /**
     * commodity_type becomes null when isVip is null, "VIP" when true and 金币 when false.
     */
    fun trackBuyClick(component: ViewComponent, commodityId: String, entrance: BuyEntrance = BuyEntrance.OTHER, isVip: Boolean? = null) {
        val properties = mapOf(
            "commodity_id" to commodityId,
            "commodity_type" to isVip?.let { if (it) "VIP" else "金币" },
            "buy_entrance" to entrance.value
        )
        // When BuyGoods is untracked, its earlier properties are cleared instead of enabled;
        // either way the click properties are then attached. Callbacks are keyed by the class
        // hashCode.
        if (!EventCollector.isUntracked(SensorEntity.BuyGoods::class.java)) {
            EventCollector.enable(true, SensorEntity.BuyGoods::class.java)
            component.addCallback(SensorEntity.BuyGoods::class.java.hashCode(), TrackCallback(SensorEntity.BuyGoods::class.java))
        } else EventCollector.clearProperties(SensorEntity.BuyGoods::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.BuyGoods::class.java, properties)
        )
        // PayGoods receives the same map but is only staged, not posted, unlike BuyGoods above.
        if (!EventCollector.isUntracked(SensorEntity.PayGoods::class.java)) {
            EventCollector.enable(true, SensorEntity.PayGoods::class.java)
            component.addCallback(SensorEntity.PayGoods::class.java.hashCode(), TrackCallback(SensorEntity.PayGoods::class.java))
        } else EventCollector.clearProperties(SensorEntity.PayGoods::class.java)
        EventCollector.attachProperties(SensorEntity.PayGoods::class.java, properties)
    }

    fun getBuyTemplateProperties(buyEntrance: String): Map<String, Serializable>? {
        // resolveBuyEntrance produces this prefix for template referrers, e.g. referrer 模板-abc
        // gives 购买模板-abc.
        if (!buyEntrance.startsWith("购买模板")) return null
        // Keeps ten keys: three template fields, two topic fields and five video fields.
        fun predicate(entry: Map.Entry<String, Serializable>) =
            entry.key == "template_id" || entry.key == "template_name" || entry.key == "template_type"
                    || entry.key == "topic_id" || entry.key == "topic_name"
                    || entry.key == "video_id" || entry.key == "video_name" || entry.key == "video_tag" || entry.key == "video_topic" || entry.key == "video_rank"
        val valueBuilder = EventCollector.collectProperties(SensorEntity.EnterVideoDetail::class.java)
        // Prefers matches from EnterVideoDetail; if none match, it falls back to TemplateCreate's
        // filtered properties, which may be an empty but non-null map.
        return valueBuilder.filter(::predicate).takeIf { it.isNotEmpty() } ?: EventCollector.collectProperties(
            SensorEntity.TemplateCreate::class.java
        ).filter(::predicate)
    }

    fun formatVipTime(isVip: Boolean, months: Int, days: Int, extraDays: Int): String? {
        // Extra days are added to days, e.g. months=3, days=10, extraDays=5 gives "3月15天"; non-VIP
        // purchases get null.
        return if (isVip) "${months}月${days + extraDays}天" else null
    }

    fun reportBuyGoods(isVip: Boolean,
                       commodityId: String,
                       commodityName: String,
                       coinAmount: Int,
                       months: Int,
                       days: Int,
                       extraDays: Int,
                       originalPrice: String,
                       presentPrice: String) {
        // VIP purchases report null coin_amount and a vip_time string, while coin purchases report
        // null vip_time and the coin count.
        val additional = listOf(
            "commodity_type" to if (isVip) "VIP" else "金币",
            "commodity_id" to commodityId,
            "commodity_name" to commodityName,
            "original_price" to originalPrice,
            "present_price" to presentPrice,
            "vip_time" to formatVipTime(isVip, months, days, extraDays),
            "coin_amount" to if (isVip) null else coinAmount
        ).toTypedArray().toMap()
        // What gets posted is the result of attaching these fields to BuyGoods.
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.BuyGoods::class.java, additional)
        )
    }
    fun reportPayGoods(isVip: Boolean,
                       commodityId: String,
                       commodityName: String,
                       coinAmount: Int,
                       months: Int,
                       days: Int,
                       extraDays: Int,
                       originalPrice: String,
                       presentPrice: String,
                       ) {
        val additional = listOf(
            "commodity_type" to if (isVip) "VIP" else "金币",
            "commodity_id" to commodityId,
            "commodity_name" to commodityName,
            "original_price" to originalPrice,
            "present_price" to presentPrice,
            "vip_time" to formatVipTime(isVip, months, days, extraDays),
            "coin_amount" to if (isVip) null else coinAmount
        ).toTypedArray().toMap()
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.PayGoods::class.java, additional)
        )
    }


    /**
     * Attaches an empty map, so the post holds only what attachProperties returns for PayGoods
     * without new fields.
     */
    fun reportEmptyPayGoods(){
        val additional = listOf<Pair<String, Serializable>>(
        ).toTypedArray().toMap()
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.PayGoods::class.java, additional)
        )
    }

    /**
     *退出充值
     */
    fun trackQuitBuyPage(component: ViewComponent) {
        // Reuses the entrance and template fields that trackEnterBuyPage staged on EnterBuyPage
        // for the quit event.
        val properties = EventCollector.collectProperties(SensorEntity.EnterBuyPage::class.java)
        if (!EventCollector.isUntracked(SensorEntity.QuitBuyPage::class.java)) {
            EventCollector.enable(true, SensorEntity.QuitBuyPage::class.java)
            component.addCallback(SensorEntity.QuitBuyPage::class.java.hashCode(), TrackCallback(SensorEntity.QuitBuyPage::class.java))
        } else EventCollector.clearProperties(SensorEntity.QuitBuyPage::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.QuitBuyPage::class.java, properties)
        )
    }

    /**
     * 购买商品
     */
    fun trackBuyGoods(component: ViewComponent,
                      isVip: Boolean,
                      commodityId: String,
                      commodityName: String,
                      coinAmount: Int,
                      months: Int,
                      days: Int,
                      extraDays: Int,
                      originalPrice: String,
                      presentPrice: String,
                      entrance: BuyEntrance) {
        // Enabling or clearing comes first so the template fields and commodity fields below
        // attach to a fresh or enabled BuyGoods.
        if (!EventCollector.isUntracked(SensorEntity.BuyGoods::class.java)) {
            EventCollector.enable(true, SensorEntity.BuyGoods::class.java)
            component.addCallback(SensorEntity.BuyGoods::class.java.hashCode(), TrackCallback(SensorEntity.BuyGoods::class.java))
        } else EventCollector.clearProperties(SensorEntity.BuyGoods::class.java)
        val buyEntrance = resolveBuyEntrance(entrance)
        val additional = listOf(
            "commodity_type" to if (isVip) "VIP" else "金币",
            "commodity_id" to commodityId,
            "commodity_name" to commodityName,
            "original_price" to originalPrice,
            "present_price" to presentPrice,
            "buy_entrance" to buyEntrance,
            "vip_time" to formatVipTime(isVip, months, days, extraDays),
            "coin_amount" to if (isVip) null else coinAmount,
        )
        // Template fields are attached in a separate step before the commodity map, then the
        // combined BuyGoods properties are posted.
        getBuyTemplateProperties(buyEntrance)?.let { EventCollector.attachProperties(SensorEntity.BuyGoods::class.java, it) }
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.BuyGoods::class.java, additional.toTypedArray().toMap())
        )
    }

    /**
     * 购买入口上报
     * @param buyEntrance 购买入口
     * @param templateProperties 模板报表属性，可为空
     */
    fun trackBuyEntrance(
        component: ViewComponent?,
        buyEntrance: String,
        templateProperties: Map<String, Serializable>?,
    ) {
        val entranceProperties = mapOf(
            "buy_entrance" to buyEntrance
        )
        // The event is enabled even without a component; only the callback registration needs one.
        if (!EventCollector.isUntracked(SensorEntity.BuyGoods::class.java)) {
            EventCollector.enable(true, SensorEntity.BuyGoods::class.java)
            if (component != null) {
                component.addCallback(SensorEntity.BuyGoods::class.java.hashCode(), TrackCallback(SensorEntity.BuyGoods::class.java))
            }
        } else EventCollector.clearProperties(SensorEntity.BuyGoods::class.java)
        EventCollector.attachProperties(SensorEntity.BuyGoods::class.java, entranceProperties)
        if (templateProperties != null) {
            EventCollector.attachProperties(SensorEntity.BuyGoods::class.java, templateProperties)
        }
    }

    /**
     * 支付商品上报
     * @param buyEntrance 购买入口
     * @param templateProperties 模板报表属性，可为空
     */
    fun trackPayGoods(
        component: ViewComponent?,
        buyEntrance: String,
        templateProperties: Map<String, Serializable>?,
        payWay: String?
    ) {
        // Mutable so the optional pay_type and template fields can be added; putAll runs last, so
        // a template entry with the same key overrides buy_entrance or pay_type.
        val properties = mutableMapOf<String, Serializable>(
            "buy_entrance" to buyEntrance
        )
        if(payWay != null)
        {
            properties["pay_type"] = payWay
        }
        templateProperties?.let {
            properties.putAll(it)
        }

        // Same enable-or-clear step as for BuyGoods, applied to PayGoods before the map is
        // attached; nothing is posted here.
        if (!EventCollector.isUntracked(SensorEntity.PayGoods::class.java)) {
            EventCollector.enable(true, SensorEntity.PayGoods::class.java)
            if (component != null) {
                component.addCallback(SensorEntity.PayGoods::class.java.hashCode(), TrackCallback(SensorEntity.PayGoods::class.java))
            }
        } else EventCollector.clearProperties(SensorEntity.PayGoods::class.java)

        EventCollector.attachProperties(SensorEntity.PayGoods::class.java, properties)
    }

    /**
     * Only TEMPLATE consults the referrer; every other entrance maps straight to its value.
     */
    fun resolveBuyEntrance(entrance: BuyEntrance): String = when (entrance) {
        BuyEntrance.TEMPLATE -> when (val referrer = payTempAPI.getBuyTplReferrer()) {
            "模板专辑页" -> {
                // With subject_name "X" this yields 购买模板-z-X; a missing or empty subject_name
                // falls back to TEMPLATE's own value.
                val subjectName = (EventCollector.collectProperties(SensorEntity.EnterVideoDetail::class.java)["subject_name"] as Serializable?)?.toString()
                if (subjectName.isNullOrEmpty()) entrance.value else "购买模板-z-$subjectName"
            }
            "模板专题页" -> "购买模板-模板专题"
            else -> if (referrer.startsWith("模板-")) "购买$referrer" else entrance.value
        }
        else -> entrance.value
    }

}
