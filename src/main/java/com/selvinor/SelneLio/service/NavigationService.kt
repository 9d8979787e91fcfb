/*
 * Sends the user to the home screen with a position extra of 2. The future it returns completes
 * with null 500 ms after the intent is dispatched.
 */
package com.selvinor.SelneLio.service

import app.dialog.ActivityKit
import app.handler.KeyboardUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.Future
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.NavigationAPI
import java.io.Serializable
import com.prilanor.android.app.core.ActivityBase

@Service
object NavigationService : NavigationAPI {
    override fun forwardHomeCreate(component: ViewComponent): Future<Serializable?> {
        val future = Future.Complete<Serializable?>()

        // If ActivityKit.finishTop returns false, the current activity dispatches the intent
        // itself. Otherwise the dispatch waits on a callback registered for the splash class, with
        // 1 as its last argument, and runs from that activity.
        if (!ActivityKit.finishTop()) {
            component.theActivity.dispatchIntent(false, null,
                KeyboardUtils.buildIntent("", KeyValuePair("position", 2)))
            // Completion is posted through the component, so the future only completes after the
            // delay, never during this call.
            component.postDelay({
                future.onComplete(null)
            }, 500)
        } else {
            ActivityKit.registerCallback<ActivityBase>(
                ActivityKit.getSplashClass(),
                {
                    it.dispatchIntent(false, null,
                        KeyboardUtils.buildIntent("", KeyValuePair("position", 2)))
                    it.postDelay({
                        future.onComplete(null)
                    }, 500)
                }, 1
            )
        }

        return future.future()
    }
}
