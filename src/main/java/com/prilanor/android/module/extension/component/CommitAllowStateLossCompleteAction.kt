/*
 * Shared no-argument function object whose invoke does nothing and returns Unit.
 */
package com.prilanor.android.module.extension.component

object CommitAllowStateLossCompleteAction : () -> Unit {
    override fun invoke() {
    }
}
