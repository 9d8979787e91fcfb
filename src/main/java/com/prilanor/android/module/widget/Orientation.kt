/*
 * Pairs each of four screen orientations with its ActivityInfo orientation constant, kept in
 * value.
 */
package com.prilanor.android.module.widget

import android.content.pm.ActivityInfo

enum class Orientation(val value: Int) {

    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),

    REVERSE_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),

    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),

    REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE),

}
