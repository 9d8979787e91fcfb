/*
 * Pairs each album entrance constant with its fixed string label in value.
 */
package com.selvinor.SelneLio.track

enum class TplAlbumEntrance(val value: String) {
    DETAIL("模板详情页"),
    HOME_RECOMMEND("首页推荐banner"),
    HOME_ALBUM("首页专辑专区banner"),
    ALBUM_LIST("专辑专区列表banner"),
    URL("链接跳转"),
    OTHER("其他")
}
