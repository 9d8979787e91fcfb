/*
 * Lists the content kinds an exposure event reports, with their labels.
 */
package com.selvinor.SelneLio.track

enum class ExposureType(val value: String) {
    BANNER("banner内容"),
    TEMPLATE("模板内容"),
    WORKS("作品内容"),
    VIDEO("视频内容"),
    LIVE("直播内容"),
    SUBJECT("话题详情视频内容"),

    THIRDAD("第三方广告")
}
