package logcat.timing

import app.log2.Logger

internal class Stopwatch(val logger: Logger) {
    var startTime: Long = 0L
    var elapsed: Long = 0L

    fun stop() {
        // Nanoseconds since startTime, which must already hold a System.nanoTime() reading.
        elapsed = System.nanoTime() - startTime
    }
}
