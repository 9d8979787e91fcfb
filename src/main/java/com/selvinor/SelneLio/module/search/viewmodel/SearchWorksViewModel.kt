/*
 * Loads keyword search results page by page and posts each outcome to the inherited result
 * LiveData. lastId works as the paging cursor: a refresh clears it, each successful response
 * writes its sid back through setTag, and the next request sends that value.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import androidx.lifecycle.MutableLiveData
import app.coroutine.launchTask
import app.http.banner.ServiceLazy
import app.lifecycle.observer.TaggedViewModel
import app.net.api.SearchApi
import app.util.viewModelScope
import app.util.onError
import app.view.common.LoadResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.coroutine.ControlledRunner
import com.selvinor.SelneLio.model.MTopic
import kotlin.coroutines.EmptyCoroutineContext

class SearchWorksViewModel : TaggedViewModel<MTopic>() {

    private val searchApi by ServiceLazy(SearchApi::class.java)

    private val runner = ControlledRunner<SidListResult<MTopic>>()

    var lastId: String = ""

    override fun setTag(tag: String) {
        lastId = tag
    }

    fun loadWorks(refresh: Boolean, keyword: String) {
        val result: MutableLiveData<LoadResult<MTopic>> = this.result as MutableLiveData<LoadResult<MTopic>>

        // A refresh starts paging again from the first page
        if (refresh) {
            setTag("")
        }

        viewModelScope.launchTask(EmptyCoroutineContext) {
            // Sends the keyword, 20 and the current lastId through runner.execute, then copies the
            // response's sid, data and extra into the result.
            val remote = runner.execute { searchApi.searchWorks(keyword, 20, lastId) }
            result.value = LoadResult.Succeed(refresh, remote.sid, remote.data, remote.extra).apply {
                // On failure lastId keeps its old value, so a retry sends the same cursor again.
                setTag(sid)
            }
        }.onError {
            result.value = LoadResult.Failed(refresh, it)
        }
    }
}
