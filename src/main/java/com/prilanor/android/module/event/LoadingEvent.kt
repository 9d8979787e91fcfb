/*
 * Turns loading-indicator requests into dispatched states: show sends a Show carrying optional
 * text and a delay, then returns the same event for chaining, and hideOnCompletion later sends
 * Hide.
 */
package com.prilanor.android.module.event

import androidx.annotation.MainThread
import app.view.loading.ObserverDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

class LoadingEvent : ObserverDispatcher<LoadingEvent.State2>() {
    sealed class State2 {
        class Idle : State2()
        class Show(val content: String?, val delayMs: Int) : State2()
        object Hide : State2()
    }

    @MainThread
    fun hideOnCompletion(scope: CoroutineScope) {
        // The handler runs once the job ends, whether normally, by failure or by cancellation, so
        // Hide follows every outcome.
        scope.coroutineContext.job.invokeOnCompletion {
           dispatch(State2.Hide)
        }
    }

    companion object {
        // The content argument is forwarded as the dispatched state's text.
        fun show(event: LoadingEvent, content: String? = null, delayMs: Int = 0): LoadingEvent {
            event.dispatch(State2.Show(content, delayMs))
            return event
        }
    }
}
