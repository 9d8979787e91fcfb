/*
 * Passes a ClientError from a failed retry to the view; other throwables are ignored.
 */
package com.prilanor.android.module.group.view.pager.group_work.mvp

import com.prilanor.android.httpcore.ClientError

internal class RequestUploadRetry2(private val presenter: GroupWorkPerformancePresenter) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        if (it !is ClientError) return
        presenter.view.onWorkError(it)
    }
}
