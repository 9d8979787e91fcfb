@file:JvmName("JobErrors")

package app.coroutine.job

import app.coroutine.onFailure
import kotlinx.coroutines.Job

/** Calls handler when the job ends with an error (not on success or cancellation). */
fun Job.catchError(handler: (Throwable) -> Unit): Job = onFailure(handler)
