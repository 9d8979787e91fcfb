/*
 * Keeps shared state for the search page: the entrance, the current keyword, and LiveData for the
 * search request, the main channel and two more values. search() picks a channel from the entrance
 * and the search way, stores the keyword, always publishes a new SearchEvent, and publishes the
 * channel only when it changes. All writes go through AppUtils.setLiveDataValue, which
 * setLiveValue also exposes to other callers.
 */
package app.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lifecycle.observer.ViewModelTag
import search.event.SearchEvent
import app.util.AppUtils
import com.prilanor.android.module.api.SearchEntrance
import com.selvinor.SelneLio.module.search.constant.SearchItem
import com.selvinor.SelneLio.module.search.constant.SearchWay

class SearchStateViewModel(application: Application) : AndroidViewModel(application), ViewModelTag {

    /** 搜索触发源。 */
    var entrance: SearchEntrance = SearchEntrance.OTHER
    /** 搜索关键字。 */
    var keyword: String = ""

    /** 搜索参数。 */
    val searchParams: LiveData<SearchEvent> = MutableLiveData()

    /** 主频道。 */
    val searchItem: LiveData<SearchItem> = MutableLiveData()

    val combineItem: LiveData<SearchItem> = MutableLiveData()

    val visible: LiveData<Boolean> = MutableLiveData()

    fun search(keyword: String, way: SearchWay) {
        // 序号为 0 和 2 的入口只搜索模板
        val searchItem = when (entrance.ordinal) {
            // For example, entrance ordinal 1 with HOT_PICK gives VIDEO, while any other way gives
            // COMBINE.
            0, 2 -> SearchItem.TEMPLATE
            else -> if (way == SearchWay.HOT_PICK) SearchItem.VIDEO else SearchItem.COMBINE
        }

        this.keyword = keyword
        AppUtils.setLiveDataValue(this, this.searchParams, SearchEvent(keyword, way, searchItem))
        // An unchanged channel is not set again, so observers of searchItem are not notified
        // again.
        if (this.searchItem.value != searchItem) AppUtils.setLiveDataValue(this, this.searchItem, searchItem)
    }

    fun <T: Any?> setLiveValue(data: LiveData<T>, t: T) {
        AppUtils.setLiveDataValue(this, data, t)
    }
}
