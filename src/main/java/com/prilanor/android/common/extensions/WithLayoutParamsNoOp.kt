/*
 * A shared no-op block that leaves the given margin layout params unchanged.
 */
package com.prilanor.android.common.extensions

import android.view.ViewGroup

private object WithLayoutParamsNoOp : (ViewGroup.MarginLayoutParams) -> Unit {
    override fun invoke(params: ViewGroup.MarginLayoutParams) = Unit
}
