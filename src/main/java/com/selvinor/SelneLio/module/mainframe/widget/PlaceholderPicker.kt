package com.selvinor.SelneLio.module.mainframe.widget

import androidx.annotation.DrawableRes
import com.selvinor.SelneLio.R

/**
 * Placeholder backgrounds for list images that are still loading; neighbouring items get
 * different colours.
 */
class PlaceholderPicker {

    val drawableIds = intArrayOf(
        R.color.placeholder_color_1,
        R.color.placeholder_color_2,
        R.color.placeholder_color_3,
        R.color.placeholder_color_4
    )

    @DrawableRes
    fun pick(position: Int): Int = drawableIds[Math.abs(position) % drawableIds.size]
}
