/*
 * Wraps a Runnable as a Kotlin function value that runs it when invoked.
 */
package com.prilanor.android.logcat

private class CostAction(private val runnable: Runnable) : () -> Unit {

    override fun invoke() = runnable.run()
}
