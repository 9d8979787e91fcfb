/*
 * Handles a failed publish request. A ClientError is tracked with its message, blocks later
 * requests when its code is 3313, and marks the first entity with publishAction 6. The view then
 * gets a copy of that entity with the error, and the publish service gets action 23.
 */
package com.prilanor.android.module.group.view.pager.group_work.mvp

import com.prilanor.android.data.DataKits
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.MPublishVideo
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import app.track.PublishTrack

internal class RequestPublishVideoLambda2(
    private val presenter: GroupWorkPerformancePresenter,
    private val sourceEvent: PublishEvent
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Other throwables are dropped, leaving the view and the service untouched.
        if (it !is ClientError) return
        PublishTrack.trackPublishResult(sourceEvent, it.prettyMsg)
        if (it.code == 3313) {
            presenter.canRequest = false
        }
        // Requires the source event's first entity to be a DBPublishEntity.
        val params = sourceEvent.entities[0] as DBPublishEntity
        params.publishAction = 6
        // The view gets a clone, so later changes to params do not reach it.
        val data = MPublishVideo(presenter.accountAPI.user, DataKits.clone(params))
        presenter.view.onSquareVideoLoaded(data, it)
        presenter.dispatchPublishEvent(PublishEvent().apply {
            action = 23
            entities.add(params)
        })
    }
}
