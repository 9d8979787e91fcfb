/*
 * Posts the template-make analytics event. It copies the properties collected for the create-video
 * compose event and fills each missing referrer, author or template field from the ThemeInfo or a
 * detail-referrer default. It then adds the source and a label for the media kinds in the draft
 * before enabling and posting the event.
 */
package app.track2

import com.prilanor.android.data.DataKits
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.CreateReferrerType
import app.track.AbstractTracker
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.tpl.TplWorkDraft

object TemplateMakeTrack : AbstractTracker() {

    @JvmStatic
    fun trackTemplateMake(
        info: ThemeInfo,
        draft: TplWorkDraft,
        sourceFrom: String?
    ) {
        val props = mutableMapOf<String, Any?>()
        val collect = EventCollector.collectProperties(SensorEntity.CreateVideoCompose::class.java).toMutableMap()
        // A key counts as missing when it is absent or mapped to null; values already collected
        // are kept.
        if (collect["create_referrer"] == null) {
            collect["create_referrer"] = CreateReferrerType.DETAIL.value
        }
        if (collect["author_id"] == null) {
            collect["author_id"] = info.authorId
        }
        if (collect["author_name"] == null) {
            collect["author_name"] = info.authorName
        }
        if (collect["template_id"] == null) {
            collect["template_id"] = info.id
        }
        if (collect["template_name"] == null) {
            collect["template_name"] = info.title
        }
        props.putAll(collect)

        props["source_from"] = sourceFrom

        // Source type bits: 1 = image, 2 = video
        props["shoot_source_type"] = run {
            val values = draft.sourceState.values
            var type = 0
            // ORing every source state's type gives the union of kinds: types 1 and 2 give 3, and
            // the both-kinds case is tested first so it wins; no states leave 0.
            values.forEach { state ->
                type = type or state.type
            }
            when {
                DataKits.containBits(type, 1 or 2) -> "图片+视频"
                DataKits.containBit(type, 1) -> "图片"
                DataKits.containBit(type, 2) -> "视频"
                else -> "无"
            }
        }

        EventCollector.enable(true, SensorEntity.TemplateMake::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.TemplateMake::class.java, props))
    }
}
