/*
 * Returns AppUtils.dpToPx(109) as a Float, recomputed on every call.
 */
package com.selvinor.module.editing.widget

import app.util.AppUtils

/**
 * audioDrawTop1 的惰性初始化值。
 */
internal object AudioDrawTop1Provider : () -> Float {
    override fun invoke() = AppUtils.dpToPx(109).toFloat()
}
