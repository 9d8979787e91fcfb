/*
 * Returns AppUtils.dpToPx(60) as an Int, recomputed on every call.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

/**
 * fullBarHeight 的惰性初始化值。
 */
internal object FullBarHeightProvider : () -> Int {
    override fun invoke() = AppUtils.dpToPx(60)
}
