/*
 * Pairs each button constant with the fixed string label held in value.
 */
package com.selvinor.SelneLio.track

enum class ShootButtonType(val value: String) {
    RECORD("录制按钮"),
    PROPS("道具按钮"),
    BEAUTIFY("美化按钮"),
    FLIP("翻转按钮"),
    SPEED("变速按钮"),
    COUNTDOWN("倒计时按钮"),
    DURATION("拍摄时长按钮"),
    MUSIC("选择音乐按钮"),
}
