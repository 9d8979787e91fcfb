/*
 * Sends like, collect and delete requests for a topic through a lazily created API service, then
 * announces each outcome on a shared live-data stream. Each suspend method awaits its request
 * first, so observers hear only of calls that returned without throwing.
 */
package com.selvinor.SelneLio.module.topic

import androidx.lifecycle.LiveData
import h.d.a.d.lifecycle.EventLiveData
import app.lifecycle.observer.ViewModelTag
import app.http.banner.ServiceLocator
import app.net.api.TopicAggregationApi
import app.util.AppUtils
import com.prilanor.android.data.DataKits
import com.prilanor.android.model.community.PostsInfoContainer
import com.selvinor.SelneLio.model.MTopic

object WorkEventManger : ViewModelTag {

    /**
     * Resolved on first use, so the locator is queried once and later calls share that instance.
     */
    private val topicVideoApi by lazy {
        ServiceLocator.getService(TopicAggregationApi::class.java, null)
    }

    val praiseEvents: LiveData<MTopic> = EventLiveData(true)
    val collectEvents: LiveData<MTopic> = EventLiveData(true)
    val worksEvents: LiveData<MTopic> = EventLiveData(true)
    val topicEvents: LiveData<MTopic> = EventLiveData(true)
    val postsInfoEvents: LiveData<PostsInfoContainer> = EventLiveData(true)

    suspend fun postPraise(topic: MTopic) {
        topicVideoApi.postPraise(topic.id, topic.resourceType)
        // Publishes a clone with the flag changed, leaving the caller's topic untouched; liking a
        // topic whose isLiked is false emits a copy with true while the original stays false.
        val topic1 = DataKits.clone(topic)
        topic1.isLiked = true
        AppUtils.setLiveDataValue(this, WorkEventManger.praiseEvents, topic1)
    }

    suspend fun deletePraise(topic: MTopic) {
        topicVideoApi.deletePraise(topic.id, topic.resourceType)
        val topic1 = DataKits.clone(topic)
        topic1.isLiked = false
        AppUtils.setLiveDataValue(this, WorkEventManger.praiseEvents, topic1)
    }

    suspend fun postCollect(topic: MTopic) {
        topicVideoApi.postCollect(topic.id, topic.resourceType)
        val topic1 = DataKits.clone(topic)
        topic1.setCollect(true)
        AppUtils.setLiveDataValue(this, WorkEventManger.collectEvents, topic1)
    }

    suspend fun deleteCollect(topic: MTopic) {
        topicVideoApi.deleteCollect(topic.id, topic.resourceType)
        val topic1 = DataKits.clone(topic)
        topic1.setCollect(false)
        AppUtils.setLiveDataValue(this, WorkEventManger.collectEvents, topic1)
    }

    suspend fun deleteWorks(topic: MTopic) {
        topicVideoApi.delete(topic.id, topic.resourceType, "")
        // Emits the caller's own topic instance rather than a copy.
        AppUtils.setLiveDataValue(this, WorkEventManger.worksEvents, topic)
    }
}
