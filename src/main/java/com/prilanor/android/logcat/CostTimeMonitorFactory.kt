/*
 * Supplies a new Stopwatch bound to the given logger each time it is invoked.
 */
package com.prilanor.android.logcat

import app.log2.Logger
import logcat.timing.Stopwatch

private class CostTimeMonitorFactory(private val logger: Logger) : () -> Stopwatch {

    override fun invoke() = Stopwatch(logger)
}
