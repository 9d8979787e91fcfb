/*
 * Immutable entry pairing a text resource and an icon resource with a Tool and an enabled flag
 * that defaults to true.
 */
package com.selvinor.SelneLio.module.template.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.prilanor.android.module.entity.BaseEntity

data class ToolBean(


    /**
     * 文案
     */
    @StringRes val iconName: Int,
    /**
     * 图标
     */
    @DrawableRes val iconRes: Int,

    val tool: Tool,

    val enable: Boolean = true

) : BaseEntity
