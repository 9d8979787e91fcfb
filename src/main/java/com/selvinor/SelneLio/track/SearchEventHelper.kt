/*
 * Builds and posts sensor events for search results, the search button and the result count. The
 * builders turn an MTopic and its zero-based list position into an ordered property map. The map's
 * module label depends on the shared noResultRecommend flag, so that flag must be set before items
 * are tracked. attachExposureTracking wires the builders to a recycler view's click and exposure
 * callbacks. trackTemplate and trackVideo only attach null values to the click or exposure entity,
 * and callers run one of them before posting.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.EventExposure
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.model.MTopic
import app.recycler.adapter.BaseItemAdapter
import app.scroll.ExposureListener
import app.scroll.PairListenerAdapter
import app.track.AbstractTracker

object SearchEventHelper : AbstractTracker() {

    /**
     * Shared state read by both builders on every call. When true, it overrides headerItem, so
     * every item gets the no-result module label.
     */
    var noResultRecommend = false

    /**
     * Picks ClickSearchResult when isClick is true and SearchResultExposure otherwise, then
     * attaches a null for each template key to that entity; nothing is posted here.
     */
    fun trackTemplate(isClick: Boolean) {
        val clsEntity = if (isClick) SensorEntity.ClickSearchResult::class.java else SensorEntity.SearchResultExposure::class.java
        EventCollector.attachProperties(clsEntity, mapOf(
            "template_id" to null,
            "template_name" to null,
            "template_type" to null,
            "template_tag" to null,
            "template_use_condition" to null
        ))
    }

    /**
     * Works like trackTemplate but with the four video keys, and it also posts nothing.
     */
    fun trackVideo(isClick: Boolean) {
        val clsEntity = if (isClick) SensorEntity.ClickSearchResult::class.java else SensorEntity.SearchResultExposure::class.java
        EventCollector.attachProperties(clsEntity, mapOf(
            "video_id" to null,
            "video_name" to null,
            "video_topic" to null,
            "video_tag" to null
        ))
    }

    fun buildTemplateParams(
        model: MTopic,
        position: Int,
        headerItem: Boolean
    ): Map<String, Any?> {
        // LinkedHashMap keeps the keys in insertion order in the returned map.
        val properties = LinkedHashMap<String, Any?>().apply {
            val module = when {
                noResultRecommend -> "模板-无结果推荐"
                headerItem -> "综合-模板"
                else -> "模板"
            }
            put("search_result_module", module)
            // Rank is one-based: position 0 becomes rank 1, position 4 becomes rank 5.
            put("search_result_rank", position + 1)
            put("template_id", model.id)
            put("template_name", model.name)
            put("template_type", ContentEventHelper.getTemplateType(model))
            put("template_tag", model.tags.toTypedArray())
            put("template_use_condition", ContentEventHelper.getTemplateUseCondition(model))
            // Author keys are added only when userId is non-null; otherwise they are absent rather
            // than null.
            model.userId?.let {
                put("author_id", it.id)
                put("author_name", it.name)
            }
        }
        return properties
    }

    fun buildVideoParams(
        post: MTopic?,
        position: Int,
        headerItem: Boolean
    ): Map<String, Any?> {
        val properties = LinkedHashMap<String, Any?>().apply {
            val module = when {
                noResultRecommend -> "视频-无结果推荐"
                headerItem -> "综合-视频"
                else -> "视频"
            }
            // With a null post the map comes back empty, and the module label computed above goes
            // unused.
            if (post != null) {
                put("search_result_module", module)
                put("search_result_rank", position + 1)
                put("video_id", post.id)
                put("video_name", post.brief)
                put("video_topic", post.subjectTags)
                put("video_tag", post.tags.toTypedArray())
                // Template keys are put for every post but hold null unless isTopic is true.
                put("template_id", if (post.isTopic) post.topicId else null)
                put("template_name", if (post.isTopic) post.name else null)
                // Unlike buildTemplateParams, the author keys are always present here, holding
                // null when userId is null.
                put("author_id", post.userId?.id)
                put("author_name", post.userId?.name)
            }
        }
        return properties
    }

    @JvmStatic
    fun attachExposureTracking(
        fragment: ViewComponent,
        recyclerView: RecyclerViewWrapper,
        headerItem: Boolean
    ): ExposureListener {
        (recyclerView.dataAdapter as BaseItemAdapter<MTopic, *>).apply {
            // The cast above requires the adapter to be a BaseItemAdapter, or it throws
            // ClassCastException. Each item click posts ClickSearchResult with template params for
            // that topic and position.
            itemClickListeners.add(
                PairListenerAdapter { pair: Pair<MTopic, Int> ->
                    trackVideo(true)
                    val properties = buildTemplateParams(pair.first, pair.second, headerItem)
                    statisticsAPI.postSensorData(
                        EventCollector.attachProperties(
                            SensorEntity.ClickSearchResult::class.java,
                            properties
                        ))
                })
        }

        // Exposure callback handed to EventExposure. It posts SearchResultExposure with the same
        // template params the click listener builds.
        val action: (Pair<MTopic, Int>) -> Unit = { pair ->
            trackVideo(false)
            val properties = buildTemplateParams(pair.first, pair.second, headerItem)
            statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.SearchResultExposure::class.java,
                    properties
                ))
        }
        return EventExposure.trackRecyclerView(fragment, recyclerView, 1_000L, action)
    }

    fun trackSearchButtonClick(module: String) {
        val properties = mapOf("belong_module" to module)
        // Enables ClickSearchButton before posting, with belong_module as the only property.
        EventCollector.enable(true, SensorEntity.ClickSearchButton::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.ClickSearchButton::class.java,
                properties
            ))
    }

    fun trackSearchResult(module: String, total: Int) {
        // The module goes onto both SearchResult and SearchResultExposure, while the count below
        // is attached only to SearchResult and posted.
        EventCollector.attachProperty(
            arrayOf(
                SensorEntity.SearchResult::class.java,
                SensorEntity.SearchResultExposure::class.java
            ),
            "search_result_module" to module
        )
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.SearchResult::class.java,
                mapOf("search_result_num" to total)
            ))
    }
}
