package com.prilanor.android.module.api

import java.io.Serializable

/**
 * Serializable, so a value can be put into a Bundle as an extra.
 */
enum class SearchEntrance : Serializable {
    /**
     * 跳转页面来自 拍摄全局搜索
     */
    CREATE,

    /**
     * 跳转页面来自 发现页 素材搜索
     */
    DISCOVER,

    /**
     * 跳转页面来自 视频详情页全局搜索
     */
    TPL_DETAIL,

    /**
     * 跳转页面来自 其他
     */
    OTHER
}
