package com.selvinor.SelneLio.video.presenter

import app.http.banner.ServiceLocator
import app.http.banner.TopicClient
import app.net.api.SearchApi
import app.net.api.TopicApi
import app.template.detail.TopicDetailCallback
import app.template.detail.TopicListCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.MediaKitAPI
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Data of the template detail pager: the next page of templates for the list it was opened from,
 * the full detail of one template, and the clients the presenter and its callbacks use.
 */
class TemplateModel(val viewComponent: ViewComponent, val openType: TplOpenType) {

    val httpClient: TopicClient by lazy(LazyThreadSafetyMode.NONE) { TopicClient(viewComponent) }

    /** Client of the music upload report (v2/music/upload). */
    val topicListApi: TopicClient get() = httpClient

    val mediaKitApi: MediaKitAPI by lazy(LazyThreadSafetyMode.NONE) { Componentization.get(MediaKitAPI::class.java) }

    private val topicApi by lazy(LazyThreadSafetyMode.NONE) { ServiceLocator.getService(TopicApi::class.java, viewComponent) }

    private val searchApi by lazy(LazyThreadSafetyMode.NONE) { ServiceLocator.getService(SearchApi::class.java, viewComponent) }

    /**
     * The next page of the list the detail was opened from. Home pages by number (intro through
     * the menu list, other categories through the tag list), the others by sid; a list without
     * more pages gives an empty page.
     */
    suspend fun getTemplates(): MutableList<MTopic> {
        return when (val type = openType) {
            is TplOpenType.Home -> suspendCancellableCoroutine { continuation ->
                type.page++
                if ("intro" == type.classId) {
                    httpClient.fetchMenuTopics(type.classId, type.page, PAGE_SIZE, 0, TopicListCallback(continuation, this))
                } else {
                    httpClient.fetchTopicList(type.classId, "", "", type.page, PAGE_SIZE, TopicListCallback(continuation, this))
                }
            }
            is TplOpenType.FollowAndDaily -> {
                if (type.isFollow() || type.sid.isEmpty() && type.templates.isNotEmpty()) {
                    mutableListOf()
                } else {
                    val result = topicApi.getDailyTplList(type.sid, PAGE_SIZE)
                    type.sid = result.sid
                    result.data.toMutableList()
                }
            }
            is TplOpenType.Search -> {
                if (type.sid.isEmpty()) {
                    mutableListOf()
                } else {
                    val result = searchApi.searchTemplate(type.originType, type.keyword, PAGE_SIZE, type.sid)
                    type.sid = result.sid
                    result.data.toMutableList()
                }
            }
            else -> mutableListOf()
        }
    }

    /** Keeps the loaded page in the open type's list, so the opener sees it on return. */
    fun cacheTemplates(templates: List<MTopic>) {
        val list = openType.templates ?: return
        templates.forEach { if (!list.contains(it)) list.add(it) }
    }

    suspend fun getTemplateDetail(id: String, type: String?): MTopic = suspendCancellableCoroutine { continuation ->
        httpClient.fetchTopicDetail(id, type ?: "", TopicDetailCallback(continuation))
    }

    /** The topics of data that existing does not hold yet (by id), in order. */
    fun appendDeduped(existing: List<MTopic>, data: List<MTopic>): List<MTopic> {
        val ids = existing.mapTo(HashSet()) { it.id }
        return data.filter { ids.add(it.id) }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
