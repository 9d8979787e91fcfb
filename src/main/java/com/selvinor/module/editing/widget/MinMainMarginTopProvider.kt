/*
 * Returns AppUtils.dpToPx(73) as an Int, recomputed on every call.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

internal object MinMainMarginTopProvider : () -> Int {
    override fun invoke() = AppUtils.dpToPx(73)
}
