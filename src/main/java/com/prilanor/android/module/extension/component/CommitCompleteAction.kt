/*
 * Single shared no-argument callback instance; invoking it performs no work at all.
 */
package com.prilanor.android.module.extension.component

object CommitCompleteAction: () -> Unit {
    override fun invoke() {
    }
}
