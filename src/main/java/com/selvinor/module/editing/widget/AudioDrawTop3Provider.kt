/*
 * Returns AppUtils.dpToPx(172) as a Float, recomputed on every call.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

internal object AudioDrawTop3Provider : () -> Float {
    override fun invoke() = AppUtils.dpToPx(172).toFloat()
}
