/*
 * Returns a new, empty Path on every call.
 */
package com.prilanor.android.view.common

import android.graphics.Path

object ArrowFrameLayoutPath : () ->Path {
    override fun invoke()= Path()
}
