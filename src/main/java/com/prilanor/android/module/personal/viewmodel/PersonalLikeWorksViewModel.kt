/*
 * Loads a user's liked works page by page through PersonalListTabViewModel's paging flow, mapping
 * the timeline response to list items, and removes a like on request.
 */
package com.prilanor.android.module.personal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.prilanor.android.httpcommon.plank.response.SidListResult
import app.personal.works.PersonalWorksFactory
import app.personal.works.toWorksResult
import app.http.banner.ServiceLazy
import app.net.api.TimelineApi
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.topic.WorkEventManger
import kotlinx.coroutines.launch

class PersonalLikeWorksViewModel : PersonalListTabViewModel<PersonalWorksItem>() {

    val worksServiceLazy: Lazy<TimelineApi> = ServiceLazy(TimelineApi::class.java)

    val worksLiveData: LiveData<PersonalWorksItem> = MutableLiveData()

    override suspend fun loadList(
        refresh: Boolean,
        userId: String
    ): SidListResult<PersonalWorksItem> {
        // sid is the page cursor kept by the base class; it is empty after a refresh, so the first
        // page is fetched.
        val worksResult = worksServiceLazy.value.getLikeWorksList(userId, 12, sid, "")
        return worksResult.toWorksResult(
            userId,
            PersonalWorksFactory.OtherWorksFactory
        )
    }

    /**
     * Launched on this view model's scope; the outcome is not posted to any LiveData here.
     */
    fun deletePraiseWorks(topic: MTopic) {
        AppUtils.scopeOf(this).launch {
            WorkEventManger.deletePraise(topic)
        }
    }
}
