/*
 * Builds and posts the analytics event for saving an edited video or a draft. It gathers sticker,
 * subtitle and effect names, the background, the music and the library source fields from
 * MediaWorkMeta. Properties already collected for the compose, template and shoot events are
 * merged in. The result goes through Analysis or the sensor statistics API depending on
 * isConfigTrue. Either way, the full serialized map is also stored on SquareTrack.extraParams.
 */
package app.track2

import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import app.track.AbstractTracker
import app.track.SquareTrack
import app.util.isConfigTrue
import selnelio.medialib.controller.MediaWorkMeta

object SaveVideoTrack: AbstractTracker() {

    @JvmStatic
    fun trackSaveVideo(
        meta: MediaWorkMeta,
        draft: Boolean
    ) {
        // Sets drop duplicate names, so two stickers both named "x" give one entry.
        val stickerNames = HashSet<String>()
        val subtitleNames = HashSet<String>()
        val effectNames = HashSet<String>()

        meta.editStickers.forEach { stickerNames.add(it.name) }
        meta.editSubtitles.forEach { subtitleNames.add(it.name) }
        meta.editEffects.forEach { effectNames.add(it.name) }

        // A missing background or music becomes "" rather than null.
        val properties = mutableMapOf<String, Any?>(
            "save_type" to if (draft) "存草稿" else "保存",
            "background_name" to (meta.editBackground?.name ?: ""),
            "paster_name" to stickerNames,
            "subtitle_name" to subtitleNames,
            "effect_name" to effectNames,
            "music_name" to (meta.musicInfo?.name ?: ""),
            "material_source_id" to meta.libVideoIds,
            "material_source_name" to meta.libVideoNames,
            "material_source_category" to meta.libVideoCateNames,
        ).also {
            // shoot_source_type from the collected compose properties is dropped; on a key clash,
            // putAll lets collected values overwrite those set above.
            it.putAll(EventCollector.collectProperties(
                SensorEntity.ShootVideoCompose::class.java, SensorEntity.CreateVideoCompose::class.java
            ).filter {  e ->
                e.key != "shoot_source_type"
            })
            // Only these two keys are taken from the template and shoot events, and only when
            // present and non-null.
            EventCollector.collectProperties(SensorEntity.TemplateCreate::class.java)["template_use_condition"]?.let { template_use_condition ->
                it["template_use_condition"] = template_use_condition
            }
            EventCollector.collectProperties(SensorEntity.ShootVideo::class.java)["prop_use_condition"]?.let { prop_use_condition ->
                it["prop_use_condition"] = prop_use_condition
            }
        }

        if (isConfigTrue()) {
            // The Analysis path drops the three name sets and the template, prop, beauty and
            // together-effects keys; the sensor path keeps every key.
            val attachProperties = properties.filter { e->
                e.key !in arrayOf(
                    "template_tag",
                    "prop_id",
                    "prop_name",
                    "beauty_id",
                    "beauty_name",
                    "beauty_category",
                    "together_effects_category",
                    "together_effects_name",
                    "paster_name",
                    "effect_name",
                    "subtitle_name"
                )
            }
            Analysis.postEvent("SaveVideo", serializable(attachProperties))
        } else {
            EventCollector.enable(true, SensorEntity.SaveVideo::class.java)
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.SaveVideo::class.java, serializable(properties)))
        }

        // extraParams always gets the unfiltered map, whichever branch posted.
        SquareTrack.extraParams = serializable(properties)
    }
}
