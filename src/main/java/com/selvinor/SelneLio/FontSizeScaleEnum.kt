/*
 * Font size levels, each with a multiplier and a display label.
 */
package com.selvinor.SelneLio

enum class FontSizeScaleEnum(val scale: Float, val text: String) {
    NORMAL(1f, "标准"),BIG_FONT(1.18f, "大"), SUPER_BIG_FONT(1.34f, "特大");

    companion object
}
