package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

/**
 * Both calls take a SearchEntrance so the search page knows which screen opened it.
 */
@Api
interface SearchAPI : API {
    /**
     * 跳转 到 搜索页 (文字拍摄)
     */
    fun forwardSearch(component: ViewComponent, keyword: String, entrance: SearchEntrance)

    /**
     * 跳转 到 搜索页 (文字拍摄)
     * 可以传 keywordHint 搜索框提示词
     */
    fun forwardSearchWithHint(component: ViewComponent, keywordHint: String, entrance: SearchEntrance)
}
