/*
 * Pairs each tab constant with the fixed string label held in value.
 */
package com.selvinor.SelneLio.track

enum class TabType(val value: String) {
    DISCOVER("广场"),
    COMMUNITY("圈子"),
    CREATE("创作"),
    MESSAGE("消息"),
    MINE("我的"),
    POINT("积分入口按钮"),
    FILTER("筛选")
}
