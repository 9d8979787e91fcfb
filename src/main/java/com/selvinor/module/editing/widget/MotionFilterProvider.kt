/*
 * Creates a new ClickThrottle with 500 on every invocation.
 */
package com.selvinor.module.editing.widget

import app.gesture.ClickThrottle

/**
 * mMotionFilter 的惰性初始化。
 */
internal object MotionFilterProvider : () -> ClickThrottle {
    override fun invoke(): ClickThrottle = ClickThrottle(500)
}
