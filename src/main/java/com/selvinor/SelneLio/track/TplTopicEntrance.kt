/*
 * Three entrance constants, each carrying its fixed string label in value.
 */
package com.selvinor.SelneLio.track

enum class TplTopicEntrance(val value: String) {
    DETAIL("模板详情页"),
    HOEM_RECOMMEND("首页推荐列表"),
    OTHER("其他")
}
