/*
 * Fetches topic keywords for the create and template-detail entrances, and hot keywords otherwise,
 * then emits each string as a titled Tag.
 */
package com.selvinor.SelneLio.module.search.viewmodel

import androidx.lifecycle.LiveDataScope
import app.search.viewmodel.SearchHotViewModel
import com.prilanor.android.module.api.SearchEntrance
import com.selvinor.SelneLio.common.widget.tag.Tag

suspend fun SearchHotViewModel.loadHotKeywordBlock(entrance: SearchEntrance, scope: LiveDataScope<List<Tag>>) {
    // When the fetch throws, nothing is emitted, because only onSuccess is handled.
    kotlin.runCatching {
        when(entrance) {
            SearchEntrance.CREATE, SearchEntrance.TPL_DETAIL -> getTopicKeyword()
            else -> getHotKeyword()
        }
    }.onSuccess { result->
        scope.emit(result.data.map {
            Tag().also { tag->
                tag.title = it
            }
        })
    }
}
