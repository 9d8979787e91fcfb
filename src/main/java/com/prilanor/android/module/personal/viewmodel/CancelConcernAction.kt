package com.prilanor.android.module.personal.viewmodel

import com.selvinor.SelneLio.module.user.UserEventManager
import kotlinx.coroutines.CoroutineScope

internal class CancelConcernAction(private val viewModel: PersonalViewModel) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.loadingEvent.show(delay = 300)
        // Loading hides when the scope completes; no toast is shown here.
        viewModel.loadingEvent.hideOnCompletion(scope)
        UserEventManager.cancelConcern(viewModel.getUserId())
    }

}
