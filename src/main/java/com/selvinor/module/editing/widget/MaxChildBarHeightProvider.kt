/*
 * Returns AppUtils.dpToPx(36) as an Int, recomputed on every call.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

/**
 * maxChildBarHeight 的惰性初始化值。
 */
internal object MaxChildBarHeightProvider : () -> Int {
    override fun invoke() = AppUtils.dpToPx(36)
}
