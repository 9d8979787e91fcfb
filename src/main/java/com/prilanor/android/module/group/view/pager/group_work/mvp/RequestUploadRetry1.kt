/*
 * Retries an upload: only if getAllowPublish returns without throwing does it send action 24 for
 * the entity and clear the view's error.
 */
package com.prilanor.android.module.group.view.pager.group_work.mvp

import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.PublishEvent

internal class RequestUploadRetry1(
    private val presenter: GroupWorkPerformancePresenter,
    private val entity: DBPublishEntity
) {

    suspend operator fun invoke() {
        // The result is unused; a thrown error stops the retry before anything is dispatched.
        presenter.timelineApi.getAllowPublish()
        val event = PublishEvent().apply {
            action = 24
            entities.add(entity)
        }
        presenter.dispatchPublishEvent(event)

        presenter.view.onWorkError(null)
    }
}
