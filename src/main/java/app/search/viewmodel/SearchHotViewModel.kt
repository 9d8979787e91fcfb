/*
 * Fetches hot and topic keywords from the search service and replaces the matching MatteCache list
 * with each result's data.
 */
package app.search.viewmodel

import androidx.lifecycle.ViewModel
import app.lifecycle.observer.ViewModelTag
import app.http.banner.ServiceLazy
import app.net.api.SearchApi
import app.media.api.MatteCache

/** 热款搜索的ViewModel，负责搜索词的初始化和刷新。 */
class SearchHotViewModel : ViewModel(), ViewModelTag {
    /** 服务对象，负责后台的网络通信。*/
    val service = ServiceLazy(SearchApi::class.java)

    /** 查询和存储服务器中的搜索词。 */
    suspend fun getHotKeyword() = service.value.getHotKeyword().also { result ->
        val keywords = result.data
        // Clearing before addAll replaces the list instead of appending to it, so repeated calls
        // keep only the latest keywords.
        MatteCache.pendingPaths.clear()
        MatteCache.pendingPaths.addAll(keywords)
    }

    /** 查询和存储服务器中的热门话题词。 */
    suspend fun getTopicKeyword() = service.value.getTopicKeyword("all", 1, 50).also { result ->
        val keywords = result.data
        // Topic keywords are requested with "all", 1 and 50, and are stored in paths rather than
        // pendingPaths.
        MatteCache.paths.clear()
        MatteCache.paths.addAll(keywords)
    }
}
