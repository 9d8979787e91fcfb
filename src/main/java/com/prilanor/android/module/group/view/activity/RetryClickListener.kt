/*
 * Handles the state view's retry click: it sets load visibility on the list's wrapped view, asks
 * the activity for a fresh first page, then reports the click to the analytics SDK's view-click
 * tracking.
 */
package com.prilanor.android.module.group.view.activity

import android.view.View
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RetryClickListener(
    private val listView: DpDragRefreshRecyclerView,
    private val activity: GroupChatLessonActivity
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        (listView.originView as RecyclerViewWrapper).setLoadVisible(true)
        activity.requestLessonList()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
