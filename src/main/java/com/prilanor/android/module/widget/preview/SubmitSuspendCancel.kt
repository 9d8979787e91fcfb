/*
 * Completion callback that cancels the controller's task, whatever throwable (or null) it
 * receives.
 */
package com.prilanor.android.module.widget.preview

import app.download.TaskCancelable

internal class SubmitSuspendCancel(
    private val controller: TaskCancelable
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        controller.task.cancel()
    }
}
