/*
 * Returns AppUtils.dpToPx(109) as an Int, recomputed on every call.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

internal object MaxMainMarginTopProvider : () -> Int {
    override fun invoke() = AppUtils.dpToPx(109)
}
