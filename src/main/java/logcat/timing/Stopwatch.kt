/*
 * Measures elapsed time in nanoseconds.
 */
package logcat.timing

import app.log2.Logger

class Stopwatch(val logger: Logger) {
    var startTime: Long = 0L
    var nanosecond: Long = 0L

    /**
     * Measures from startTime, which the caller sets beforehand.
     */
    fun stop() {
        nanosecond = System.nanoTime() - startTime
    }
}
