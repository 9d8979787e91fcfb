package com.selvinor.SelneLio.module.template.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.prilanor.android.module.entity.BaseEntity
import com.prilanor.android.system.Platform

/**
 * Describes one share target: label and icon resources, its platform, and an enable flag that
 * defaults to true.
 */
data class ShareBean(@StringRes val iconName: Int, @DrawableRes val iconRes: Int,val platform: Platform,val enable: Boolean=true) :
    BaseEntity
