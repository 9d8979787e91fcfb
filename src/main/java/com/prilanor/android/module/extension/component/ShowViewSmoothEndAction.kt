package com.prilanor.android.module.extension.component

/**
 * Single no-argument callback instance whose invoke does nothing when called.
 */
object ShowViewSmoothEndAction: () -> Unit {
    override fun invoke() {
    }
}
