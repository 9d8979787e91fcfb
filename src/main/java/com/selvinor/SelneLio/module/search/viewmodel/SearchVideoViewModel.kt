/*
 * Loads one page of post search results into the legacy view model. On a refresh whose search
 * returns nothing, it shows a recommended list instead.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import app.search.viewmodel.LegacySearchViewModel
import app.dialog.PreferenceStore
import app.util.wrapSidList

suspend fun LegacySearchViewModel.loadVideoList(keyword: String, refresh: Boolean) {
    val result = service.searchPosts(keyword, pageSize, searchKeyword)
    // The returned sid is kept so the next call passes it back as the third argument of
    // searchPosts.
    searchKeyword = result.sid

    val result1 = if (refresh && result.data.isEmpty()) {
        val sid = PreferenceStore.getValue("SP_SQUARE_RECOMMEND_LAST_SID", String::class.java, "")
        val version =
            PreferenceStore.getValue("SP_SQUARE_RECOMMEND_LAST_VERSION", String::class.java, "")
        service.getPostsRecommend(sid, pageSize, version)
    } else null

    // 数据为空,刷新返回推荐
    if (result1 != null && result1.data.isNotEmpty()) {
        // This branch is reached only on a refresh, because result1 is non-null only then, so
        // clearing isRefreshing here matches the refresh path.
        isRefreshing.value = false
        postsResult.value = result1.wrapSidList(refresh)
    } else {
        // After a refresh, showing search results, even empty ones, sets isRefreshing false.
        if (refresh) isRefreshing.value = false
        postsResult.value = result.wrapSidList(refresh)
    }
}
