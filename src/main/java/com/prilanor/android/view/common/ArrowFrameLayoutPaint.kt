/*
 * Each call builds a new anti-aliased Paint set to fill style.
 */
package com.prilanor.android.view.common

import android.graphics.Paint

object ArrowFrameLayoutPaint : () ->Paint {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }
}
