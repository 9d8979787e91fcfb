/*
 * Unfollows the shown user. The loading event is shown with a 300 ms delay and handed the scope
 * before UserEventManager.cancelConcern runs with getUserId(). No toast follows.
 */
package com.prilanor.android.module.personal.viewmodel

import com.prilanor.android.module.event.LoadingEvent
import com.selvinor.SelneLio.module.user.UserEventManager
import kotlinx.coroutines.CoroutineScope

internal class CancelConcernAction(private val viewModel: PersonalViewModel) {

    suspend fun run(scope: CoroutineScope) {
        LoadingEvent.show(viewModel.loadingEvent, delayMs = 300)
        viewModel.loadingEvent.hideOnCompletion(scope)
        UserEventManager.cancelConcern(viewModel.getUserId())
    }

}
