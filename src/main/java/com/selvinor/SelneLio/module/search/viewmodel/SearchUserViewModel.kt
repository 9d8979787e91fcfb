/*
 * Runs keyword user searches in pages of 20, with requestTag holding the paging cursor between
 * calls. Each loadUser call sends the current cursor. On success it takes the response sid as the
 * next cursor and posts a Succeed result. On failure it posts a Failed result and leaves the
 * cursor unchanged.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import androidx.lifecycle.MutableLiveData
import app.coroutine.catching
import app.http.banner.ServiceLazy
import app.lifecycle.observer.TaggedViewModel
import app.net.api.SearchApi
import app.util.invokeOnException
import app.util.viewModelScope
import app.view.common.LoadResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.coroutine.ControlledRunner
import com.selvinor.SelneLio.model.MSearchUser
import kotlin.coroutines.EmptyCoroutineContext

class SearchUserViewModel : TaggedViewModel<MSearchUser>() {

    val searchService by ServiceLazy(SearchApi::class.java)

    val searchRunner = ControlledRunner<SidListResult<MSearchUser>>()

    private var requestTag: String = ""

    override fun setTag(tag: String) {
        requestTag = tag
    }

    fun loadUser(refresh: Boolean, keyword: String) {
        val liveData = result as MutableLiveData<LoadResult<MSearchUser>>
        // a refresh restarts paging from the first page
        if (refresh) setTag("")

        viewModelScope.catching(EmptyCoroutineContext) {
            val response = searchRunner.execute {
                searchService.searchUser(keyword, 20, requestTag)
            }
            val result = LoadResult.Succeed(refresh, response.sid, response.data, response.extra)
            // For example, a response with sid s makes the next loadUser(false, keyword) request
            // the page that follows s.
            setTag(result.sid)
            liveData.setValue(result)
        }.invokeOnException {
            liveData.setValue(LoadResult.Failed(refresh, it))
        }

    }

}
