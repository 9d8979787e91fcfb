package app.camera.track

import com.prilanor.android.app.core.ApplicationBase
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.StatisticsAPI
import com.selvinor.SelneLio.track.ShootButtonType

/**
 * The camera page's statistics: a tool button clicked (by its ShootButtonType label), and a
 * recording or an import handed on to editing (the props, resources and texts used, the prop in
 * use and the source: "App录制" / "手机相册"). Saved as server events of the statistics module.
 */
object Analytics {

    private val statisticsAPI: StatisticsAPI by lazy { Componentization.get(StatisticsAPI::class.java) }

    @JvmStatic
    fun track(type: ShootButtonType) {
        statisticsAPI.saveServerEvent(ApplicationBase.getInstance(), "shoot_button_click", type.name, type.value)
    }

    /** ShootTracker.trackClick. */
    @JvmStatic
    fun trackClick(type: ShootButtonType) = track(type)

    @JvmStatic
    fun trackRecord(
        tags: List<Pair<String?, String?>>,
        ids: List<Pair<String?, String?>>,
        texts: List<String>,
        prop: PropItemEntity?,
        source: String
    ) {
        statisticsAPI.saveServerEvent(
            ApplicationBase.getInstance(), "shoot_video", source,
            tags.joinToString(",") { it.second ?: "" },
            ids.joinToString(",") { it.second ?: "" },
            texts.joinToString(","),
            prop?.id ?: ""
        )
    }

    /** StatHelper.report. */
    @JvmStatic
    fun report(
        tags: List<Pair<String?, String?>>,
        ids: List<Pair<String?, String?>>,
        texts: List<String>,
        prop: PropItemEntity?,
        source: String
    ) = trackRecord(tags, ids, texts, prop, source)
}
