/*
 * Returns AppUtils.dpToPx(137) as a Float, recomputed on every call.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

internal object AudioDrawTop2Provider : () -> Float {
    override fun invoke() = AppUtils.dpToPx(137).toFloat()
}
