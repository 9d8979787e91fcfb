package com.prilanor.android.module.group.view.pager.group_work.mvp

import app.mvp.proxy.PresenterView
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformance
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.PublishEvent

/**
 * The group work performance screen as its presenter drives it: the list pages, and the states of
 * the member's own work going through the publish service.
 */
interface WorkPerformanceView : PresenterView {
    /** A page of the list (data) or the failure of its request (error). */
    fun onWorkLoaded(isRefresh: Boolean, data: GroupWorkPerformance?, error: ClientError?)

    /** The answer of a publish retry: null when it may go on. */
    fun onWorkError(error: ClientError?)

    /** Whether the publish service started. */
    fun onUploadInitResult(success: Boolean)

    /** Unfinished publish tasks the service found in its database. */
    fun onLocalEntitiesLoaded(entities: ArrayList<DBPublishEntity>)

    /** Upload progress of a task. */
    fun onPublishEntityAdded(entities: ArrayList<DBPublishEntity>)

    /** A task was removed or could not be uploaded. */
    fun onUploadStateChanged(event: PublishEvent)

    /** A task's upload failed. */
    fun onPublishEntityUpdated(event: PublishEvent)

    /** The published video (or, with error, the task that could not be published). */
    fun onSquareVideoLoaded(data: MSquareVideo, error: ClientError?)

    /** A task's files are uploaded: the video can be published. */
    fun onRequestPublish(event: PublishEvent)

    /** The publish service stopped. */
    fun onUploadStopped()
}
