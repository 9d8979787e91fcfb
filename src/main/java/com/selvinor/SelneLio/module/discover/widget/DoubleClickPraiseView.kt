package com.selvinor.SelneLio.module.discover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.util.AppUtils

class DoubleClickPraiseView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var lastPraiseX = 0
    /**
     * Thirteen offsets: zero, then -5 to -30 and 5 to 30 in steps of 5.
     */
    val floatOffsets = intArrayOf(0, -5, -10, -15, -20, -25, -30, 5, 10, 15, 20, 25, 30)
    var heartWidth: Int
    var heartHeight: Int

    init {
        // The heart is 220dp square, converted to pixels once at construction.
        heartWidth = AppUtils.dpToPx(220)
        heartHeight = AppUtils.dpToPx(220)
    }

    fun setImageResource(@DrawableRes picRes: Int) {
    }
}
