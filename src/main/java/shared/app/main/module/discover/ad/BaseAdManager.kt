package shared.app.main.module.discover.ad

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.model.MSquareVideo
import common.util.ext.isAdDisabled

/**
 * Puts ad videos into the pages of a video list: the first at the config's priority_ad.timeline_first
 * position, then one after every timeline_interval videos, while loaded ads are left (getAdList);
 * then asks for more (loadAds).
 */
abstract class BaseAdManager<T>(protected val host: ViewComponent) {

    @AutoWired
    @Transient
    var configApi: ConfigAPI = ConfigService

    abstract fun getAdList(): MutableList<T>

    /** A video item showing the oldest loaded ad (which it takes from getAdList()). */
    abstract fun createAdVideo(): MSquareVideo

    abstract fun loadAds()

    /** Inserts ad items into page (the videos to add after current, or to replace it when refresh). */
    fun insertAds(current: List<MSquareVideo?>, refresh: Boolean, page: MutableList<MSquareVideo>) {
        if (isAdDisabled()) return
        val first = configApi.config.priority_ad.timeline_first
        val interval = configApi.config.priority_ad.timeline_interval
        if (first > 0 && interval > 0) {
            val offset = if (refresh) 0 else current.size
            var index = 0
            while (index <= page.size && getAdList().isNotEmpty()) {
                val position = offset + index
                if (position >= first && (position - first) % (interval + 1) == 0) {
                    page.add(index, createAdVideo())
                }
                index++
            }
        }
        loadAds()
    }
}
