/*
 * Loads a user's own short-video works a page at a time and starts deletion of a work. loadList
 * asks TimelineApi for the next page after the inherited paging cursor sid, then turns the
 * response into list items with OwnWorksFactory. deleteWorks hands the topic to WorkEventManger
 * inside a coroutine.
 */
package com.prilanor.android.module.personal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksResult
import app.http.banner.ServiceLazy
import app.net.api.TimelineApi
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.topic.WorkEventManger
import kotlinx.coroutines.launch

class PersonalOwnWorksViewModel : PersonalListTabViewModel<PersonalWorksItem>() {
    private val personalApi by ServiceLazy(TimelineApi::class.java)

    override suspend fun loadList(
        isRefresh: Boolean,
        userId: String
    ): SidListResult<PersonalWorksItem> {
        // Each request asks for up to 12 items of type shortVideo, starting after the position
        // held in sid.
        val result = personalApi.getUserWorksList(
            userId, 12, sid,
            "shortVideo"
        )
        return result.toWorksResult(userId, PersonalWorksFactory.OwnWorksFactory)
    }

    val worksData: LiveData<PersonalWorksItem> = MutableLiveData()

    fun deleteWorks(topic: MTopic) {
        // Running in viewModelScope means the deletion is cancelled once this ViewModel is
        // cleared.
        viewModelScope.launch {
            WorkEventManger.deleteWorks(topic)
        }
    }
}
