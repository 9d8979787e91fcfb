/*
 * Holds LiveData for the search result, the loading state and errors, along with a lazily created
 * search service and a ControlledRunner of Unit. It has no methods, so other code must run
 * searches through the runner and write these values.
 */
package app.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lifecycle.observer.ViewModelTag
import app.http.banner.ServiceLazy
import app.net.api.SearchApi
import app.lifecycle.BaseViewModel2
import com.prilanor.android.module.coroutine.ControlledRunner
import com.selvinor.SelneLio.model.MSearchCombine

class SearchViewModel : BaseViewModel2(), ViewModelTag {
    val searchService =
        ServiceLazy(SearchApi::class.java)

    val runner = ControlledRunner<Unit>()

    // 搜索结果
    val searchResult: LiveData<MSearchCombine> = MutableLiveData()

    // 加载状态
    val loading: LiveData<Boolean> = MutableLiveData()

    // 搜索错误事件
    val error: LiveData<Throwable> = MutableLiveData()
}
