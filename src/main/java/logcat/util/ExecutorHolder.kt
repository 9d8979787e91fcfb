/*
 * Lazily creates one shared three-thread pool. Double-checked locking gives concurrent first
 * callers the same instance.
 */
package logcat.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal object ExecutorHolder {
    @Volatile
    private var executor: Executor? = null

    @JvmStatic
    fun getExecutor(): Executor {
        return executor ?: synchronized(this) {
            executor ?: Executors.newFixedThreadPool(3).also { executor = it }
        }
    }
}
