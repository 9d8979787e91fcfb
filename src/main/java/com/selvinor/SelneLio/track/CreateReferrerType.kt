package com.selvinor.SelneLio.track

/**
 * value is the exact string sent as create_referrer, so renaming a label changes the reported
 * data.
 */
enum class CreateReferrerType(val value: String) {
    DETAIL("模板详情"),  //模板详情页使用

    HOME("创作页拍摄入口"),  //创作页拍摄使用
    HOME_RECOMMEND("首页-推荐"),  //创作页-推荐栏目tab
    HOME_TAB("创作tab按钮"),

    HOME_SLIDE_BANNER("首页滑动banner"),  // 创作页 顶部的banner区 轮播点击
    SQUARE("广场拍摄入口"),
    SUBJECTS("普通话题合集页"),

    TEMPLATE("模板合集页"),  //模板合集页使用
    MUSIC("音乐合集页"),  //音乐合集页使用

    INTIME("合拍"),  //合拍使用

    INTIME_SUBJECTS("合拍话题合集页"),

    PROP_SUBJECTS("道具合集页"),

    CLIP("剪辑"),  //剪辑方式进入使用

    MV("照片MV"),  //照片mv使用

    VIDEO_CLIP("视频剪辑"),  //视频剪辑使用

    GROUP_WORK("群作业"),  //群作业使用

    URL("链接进入"),  //连接进入使用

    OTHER("其他") //其他
}
