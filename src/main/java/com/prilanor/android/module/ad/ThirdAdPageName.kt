/*
 * Lists the pages where third-party ads show, each with a Chinese display label in value.
 */
package com.prilanor.android.module.ad

/**
 * @Description 三方广告页面名称
 */
enum class ThirdAdPageName(val value:String) {
    SQUARE_VIDEO("广场视频列表"),
    TPL_LIST("首页模板列表"),
    TPL_DETAIL("模板详情页"),
    VIDEO_DETAIL("视频详情页"),
    SEARCH("搜索页"),
    ALBUM("相册"),
    REWARD("激励视频"),
    OTHER("其他")
}
