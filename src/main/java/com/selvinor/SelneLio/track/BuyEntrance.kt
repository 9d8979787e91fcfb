/*
 * Places a purchase can start from, each carrying the label sent as its tracking value, with OTHER
 * as the catch-all label.
 */
package com.selvinor.SelneLio.track

enum class BuyEntrance(val value:String){
    TEMPLATE("购买模板"),//购买模板
    MATERIAL("购买制作素材"),//购买制作素材
    CLIP_MATERIAL("购买剪辑素材"),//购买剪辑素材
    LIVE_GIFT("直播送礼物"),
    SLIDE_MENU("个人中心充值"),
    MAIN_OPEN_VIP("开通VIP按钮"),
    FACE("购买百变换装"),
    MAIN_MINE("个人中心"),
    HOME_PAGE("个人主页"),
    SCHOOL("学堂"),
    PROP("拍摄道具"),
    INTERNAL_AD("内部广告"),
    TEMPLATE_BANNER("模板详情页右上角广告"),
    VIDEO_KEYING("视频抠像"),
    OTHER("其它"),
}
