/*
 * Wraps a Job and forwards state queries, cancellation and completion handlers to it; onFailure
 * and catchError register through Job.onFailure and return this wrapper for chaining.
 */
package app.coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

/** A launched job as [CoroutineLauncher] hands it out. */
class CoroutineJob(val job: Job) {

    val isActive: Boolean get() = job.isActive
    val isCompleted: Boolean get() = job.isCompleted
    val isCancelled: Boolean get() = job.isCancelled

    fun cancel() = job.cancel()

    fun cancel(cause: CancellationException?) = job.cancel(cause)

    /**
     * Returns the handle kotlinx gives for removing the handler.
     */
    fun invokeOnCompletion(handler: (Throwable?) -> Unit) = job.invokeOnCompletion(handler)

    fun onFailure(handler: (Throwable) -> Unit): CoroutineJob = apply { job.onFailure(handler) }

    fun catchError(handler: (Throwable) -> Unit): CoroutineJob = onFailure(handler)
}
