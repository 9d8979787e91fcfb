package com.selvinor.SelneLio.track

/**
 * 评价类型
 */
enum class GoodCommentsType(val value: String) {
    /**
     * One value per step: dialog shown, then a like or dislike tap.
     */
    TYPE_SHOW_DIALOG("出现弹窗"), //弹窗出现
    TYPE_UNLIKE("点击不喜欢"), //点击不喜欢
    TYPE_LIKE("点击喜欢") //点击喜欢
}
