package app.camera.click

import android.os.SystemClock

/**
 * Lets a tap through only when at least intervalMs has passed since the last one it let through
 * (the camera pages import it as ClickGuard).
 */
class ClickThrottle(intervalMs: Number) {

    private val interval = intervalMs.toLong()
    private var lastAllowed = 0L

    fun allow(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAllowed != 0L && now - lastAllowed < interval) return false
        lastAllowed = now
        return true
    }

    fun allowClick(): Boolean = allow()

    fun isClickAllowed(): Boolean = allow()

    fun check(): Boolean = allow()

    fun canClick(): Boolean = allow()
}
