/*
 * Sets up search tracking for an activity: it registers SearchEventCallback, enables SearchCompose
 * events, and stamps a belong_module property on each of their flows. The entrance in
 * SearchStateViewModel must already be set, because init reads it.
 */
package com.selvinor.SelneLio.module.search.helper

import androidx.activity.viewModels
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.SearchEntrance
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import app.topic.layout.SearchKeywordTracker
import app.search.viewmodel.SearchStateViewModel

internal class TrackSearchEventHelper(receiver: ViewComponent) {

    /**
     * Shares the activity's SearchStateViewModel, so this helper and SearchActivity see the same
     * entrance and searchParams.
     */
    private val searchViewModel: SearchStateViewModel by (receiver as ActivityBase).viewModels()

    init {
        val activity = receiver as ActivityBase
        val callback = SearchEventCallback()
        activity.addCallback(callback, callback)
        EventCollector.enable(true, SensorEntity.SearchCompose::class.java)
        // Maps the entrance to a Chinese label; OTHER and any unlisted value get the fallback
        // label.
        val entrance = when (searchViewModel.entrance) {
            SearchEntrance.CREATE -> "创作"
            SearchEntrance.DISCOVER -> "发现"
            SearchEntrance.TPL_DETAIL -> "模板详情页"
            else -> "其它"
        }
        val belongModule = "belong_module" to entrance
        // 给搜索相关的埋点事件附加所属模块
        EventCollector.expand(types = *arrayOf(SensorEntity.SearchCompose::class.java)).map {
            EventCollector.getFlow(it).apply {
                properties[belongModule.first] = belongModule.second
            }
        }

        // Observed with the activity as lifecycle owner, so the keyword tracker lives only as long
        // as the screen.
        searchViewModel.searchParams.observe(receiver, SearchKeywordTracker(this))
    }
}
