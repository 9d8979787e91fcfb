/*
 * Describes a VIP privilege by title, subtitle and a drawable resource id that @DrawableRes lets
 * lint check.
 */
package com.selvinor.SelneLio.model

import androidx.annotation.DrawableRes

data class MVipPrivilege(
    val title: String,
    val subtitle: String,
    @DrawableRes val img: Int,
) : ModelBase()
