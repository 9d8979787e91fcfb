/*
 * Callback that passes a tapped topic to the activity's view model for deletion and ignores its
 * position.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import com.selvinor.SelneLio.model.MTopic

class DeleteWorksAction constructor(
    private val activity: WorksActivity
) : (MTopic, Int) -> Unit {
    override fun invoke(topic: MTopic, position: Int) {
        activity.viewModel.deleteWorks(topic)
    }
}
