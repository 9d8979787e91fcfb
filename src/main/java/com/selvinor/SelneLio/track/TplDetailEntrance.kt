/*
 * Lists the entrance constants for the template detail case, each carrying a fixed string label in
 * its value property.
 */
package com.selvinor.SelneLio.track

enum class TplDetailEntrance(val value: String) {
    HOME("首页列表"),
    SEARCH("搜索列表"),
    COMPILATIONS("模板合集页"),
    ALBUM("模板专辑页"),
    TOPIC("模板专题页"),
    AUTHOR_TPL("设计师列表"),
    COLLECTION("模板-收藏列表"),
    LIKES("模板-喜欢列表"),
    SYSTEM_NOTICE("站内信"),
    DETAIL_RECOMMEND("模板详情页推荐位"),
    H5("H5"),
    OTHER("其他")
}
