/*
 * Follows the shown user. It shows the loading event with a 300 ms delay and hands it the scope,
 * calls UserEventManager.concern with getUserId() and a null second argument, then shows a success
 * toast.
 */
package com.prilanor.android.module.personal.viewmodel

import com.prilanor.android.module.event.LoadingEvent
import com.prilanor.android.module.personal.R
import com.selvinor.SelneLio.module.user.UserEventManager
import app.util.AppUtils
import app.view.common.AppResources
import kotlinx.coroutines.CoroutineScope

internal class ConcernAction(private val viewModel: PersonalViewModel) {

    suspend fun run(scope: CoroutineScope) {
        LoadingEvent.show(viewModel.loadingEvent, delayMs = 300)
        viewModel.loadingEvent.hideOnCompletion(scope)
        UserEventManager.concern(viewModel.getUserId(), null)
        AppUtils.showToastByModel(viewModel, AppResources.getString(R.string.follow_success))
    }

}
