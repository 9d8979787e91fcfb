/*
 * Implements SearchAPI as an @Service singleton whose two methods forward to SearchActivity's
 * starters: one passes a keyword that is searched after launch, and the other passes only a hint.
 */
package com.selvinor.SelneLio.module.search.ui

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.SearchAPI
import com.prilanor.android.module.api.SearchEntrance

@Service
object SearchService : SearchAPI {

    override fun forwardSearch(act: ViewComponent, keyword: String, entrance: SearchEntrance) {
        SearchActivity.startWithKeyword(act, keyword, entrance)
    }

    override fun forwardSearchWithHint(act: ViewComponent, keywordHint: String, entrance: SearchEntrance) {
        SearchActivity.startWithHint(act, keywordHint, entrance)
    }
}
