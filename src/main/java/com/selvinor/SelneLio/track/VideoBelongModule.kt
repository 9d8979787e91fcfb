/*
 * Each of the sixteen constants carries a Chinese label in value. OTHER is declared last.
 */
package com.selvinor.SelneLio.track

//视频所属模块，比如作品列表、收藏列表、推荐、合拍等
enum class VideoBelongModule(val value:String){
    RECOMMEND("推荐"),
    QUESTION("问答"),
    USER_WORK("作品列表"),
    USER_LIKE("喜欢列表"),
    SUBJECTS("普通话题合集页"),
    TEMPLATE("模板合集页"),
    MUSIC("音乐合集页"),
    INTIME_SUBJECTS("合拍话题合集页"),
    FOLLOW("关注"),
    INTIME("合拍"),
    PROPS("道具合集页"),
    GROUP_WORK("群作业"),
    SEARCH("搜索列表"),
    COLLECTION("收藏列表"),
    SCHOOL("学堂"),
    OTHER("其他")
}
