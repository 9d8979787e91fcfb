/*
 * Supplies a fixed bar height of 32 dp, converted to pixels.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

internal object NoFullBarHeightProvider : () -> Int {
    override fun invoke(): Int {
        return AppUtils.dpToPx(32)
    }

}
