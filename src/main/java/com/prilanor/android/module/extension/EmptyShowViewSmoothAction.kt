/*
 * Zero-argument action whose invocation has no effect, serving as a default.
 */
package com.prilanor.android.module.extension

object EmptyShowViewSmoothAction : () -> Unit {

    override fun invoke() = Unit
}
