/*
 * Finer-grained template purchase sources, each label beginning with the plain template label that
 * TEMPLATE holds on its own.
 */
package com.selvinor.SelneLio.track

enum class BuyEntranceTopic(val value:String){
    TPL_RECOMMEND("购买模板-推荐列表"),//0
    TPL_CATEGORY("购买模板-分类名称"),
    TPL_COLLECTION("购买模板-合集页"),
    TPL_SEARCH_KEYWORD("购买模板-s-搜索词"),
    TPL_DESIGNER("购买模板-设计师列表"),
    TPL_FAVORITE("购买模板-收藏列表"),
    TPL_STATION_LETTER("购买模板-站内信"),
    TPL_TOPIC("购买模板-z-专题名称"),

    TEMPLATE("购买模板")
}
