/*
 * Loads template search results a page at a time and publishes each page, or the failure, to the
 * inherited result LiveData. loadTemplate launches a coroutine that runs getTemplate through the
 * runner. getTemplate queries the search API and, on a refresh with no hits, returns a recommended
 * list from getRecommend instead. searchSid is shared paging state: it is cleared on refresh, sent
 * with each query and replaced by each successful page's sid.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.invokeOnException
import app.util.setLiveDataValue
import app.util.viewModelScope
import app.util.wrapSidList
import com.prilanor.android.httpcommon.plank.response.SidListResult
import app.coroutine.launchOnScope
import com.prilanor.android.module.coroutine.ControlledRunner
// the first commit's paged result here is the LoadResult the search observers and TaggedViewModel take
import app.view.common.LoadResult as PagedLoadResult
import app.lifecycle.observer.TaggedViewModel
import app.http.banner.ServiceLazy
import app.net.api.SearchApi
import com.selvinor.SelneLio.model.MTopic
import kotlin.coroutines.EmptyCoroutineContext

class SearchTemplateViewModel : TaggedViewModel<MTopic>() {

    val searchService: Lazy<SearchApi> = ServiceLazy(SearchApi::class.java)
    val runner: ControlledRunner<SidListResult<MTopic>>  = ControlledRunner<SidListResult<MTopic>>()
    val emptyState: LiveData<Boolean> = MutableLiveData()
    var searchSid: String = ""

    // Returns the recommended templates instead of the search result when recommendations were loaded
    private suspend fun getTemplate(refresh:Boolean, keyword:String): SidListResult<MTopic> {
        val list = searchService.value.searchTemplate("all",keyword,20,searchSid)
        // This is null unless refresh is true and the search returned no items.
        val recommend = getRecommend(refresh,list)
        if (recommend!=null&&!recommend.data.isEmpty()){
            // emptyState is false only when recommendations replace the result; every other call,
            // including one with search hits, sets it true.
            setLiveDataValue(emptyState,false)
            return recommend
        }else{
            setLiveDataValue(emptyState,true)
        }
        return list;
    }

    override fun setTag(tag: String) {
        searchSid = tag
    }

    suspend fun getRecommend(
        refresh: Boolean,
        searchSidListResult: SidListResult<MTopic>
        ):SidListResult<MTopic>?{
        if (refresh && searchSidListResult.data.isEmpty()) {
            // The recommendations keep their own sid, so the next page continues from it.
            val (list, sid) = searchService.value.getTemplateRecommendList("search_empty_intro")
            return SidListResult<MTopic>("", list, sid)
        }else{
            return null
        }
    }

    fun loadTemplate(refresh: Boolean, keyword: String) {
        val onResult = result as MutableLiveData<PagedLoadResult<MTopic>>
        if (refresh) {
            // Clearing the sid makes a refresh query from the start.
            setTag("")
        }
        invokeOnException(
            viewModelScope.launchOnScope(EmptyCoroutineContext) {
                val list = runner.execute {
                    getTemplate(refresh,keyword)
                }

                // The sid is stored before posting, so the next non-refresh call continues after
                // this page.
                PagedLoadResult.Succeed(refresh, list.sid, list.data, list.extra).also { setTag(it.sid) }.also {
                    onResult.setValue(it)
                }
            }
        ) {
            // A failure is reported with the same refresh flag as the request.
            onResult.value = PagedLoadResult.Failed(refresh, it)
        }
    }

}
