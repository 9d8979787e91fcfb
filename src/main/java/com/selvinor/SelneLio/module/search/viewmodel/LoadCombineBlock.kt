/*
 * Runs a combined search and posts it to LiveData. When the search is empty, it swaps in
 * recommended template topics.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import app.search.viewmodel.SearchViewModel
import app.util.AppUtils

suspend fun SearchViewModel.loadCombineBlock(keyword: String, inlet: String) {
    val result = searchService.value.searchCombine(keyword, inlet)
    // An empty search result falls back to the recommended templates
    val list = if (result.isEmpty()) searchService.value.getTemplateRecommendList("search_empty_intro") else null
    // A null list means the search had results. Either that or an empty template list posts
    // loading true with the result unchanged.
    if (list == null || list.data.isEmpty()) {
        AppUtils.updateLiveData(this, loading, true)
        AppUtils.updateLiveData(this, searchResult, result)
    } else {
        AppUtils.updateLiveData(this, loading, false)
        result.topics = list.data
        AppUtils.updateLiveData(this, searchResult, result)
    }
}
