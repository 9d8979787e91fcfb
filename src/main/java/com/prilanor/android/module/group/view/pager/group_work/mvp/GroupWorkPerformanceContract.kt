/*
 * Defines the presenter contract for work performance: an `EmptyModel` presenter bound to a
 * `WorkPerformanceView`, loading with an update flag.
 */
package com.prilanor.android.module.group.view.pager.group_work.mvp

import com.prilanor.android.app.mvp.base.IPresenter
import com.prilanor.android.app.mvp.empty.EmptyModel

public interface GroupWorkPerformanceContract {
    interface Presenter : IPresenter<EmptyModel, WorkPerformanceView> {
        fun loadPerformance(update: Boolean)
    }
}
