/*
 * Returns a new, empty RectF on every call.
 */
package com.prilanor.android.view.common

import android.graphics.RectF

object ArrowFrameLayoutLbRectF : () ->RectF {
    override fun invoke()= RectF()
}
