/*
 * Names where the rating prompt came from, with its label.
 */
package com.selvinor.SelneLio.track

/**
 * 评价来源
 */
enum class GoodCommentsReferrer(val value: String) {
    PUBLISH_VIDEO("发布广场"), //发布作品进入弹窗
    PUBLISH_DOU_YIN("发布抖音")
}
