/*
 * Loads up to 20 stickers of a category and posts them, paired with isRefresh, to searchResult as
 * a Result.
 */
package com.selvinor.module.editing.material.sticker.view_model

import androidx.lifecycle.viewModelScope
import app.editing.sticker.search.sort.StickerSearchViewModel as StickerCategoryViewModel
import app.coroutine.launchOnMain
import app.util.onException

/**
 * 加载指定的贴纸组
 */
fun StickerCategoryViewModel.loadStickers(categoryId: String, isRefresh: Boolean) {
    viewModelScope.launchOnMain {
        val result = mediaApi.value.getStickers(categoryId, keyword, 20)
        // The returned sid becomes keyword, which is the cursor sent with the next call.
        keyword = result.sid
        searchResult.value = Result.success(isRefresh to result)
    }.onException {
        searchResult.value = Result.failure(it)
    }
}
