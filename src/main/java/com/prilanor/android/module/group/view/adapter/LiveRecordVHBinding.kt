/*
 * Attaches a LiveRecordAdapter.VH to its row view. It finds the cover, duration, title and
 * start-time views, casts each one and stores it in the holder's lateinit fields. It then attaches
 * the options click listener.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.R
import butterknife.internal.Utils

class `LiveRecordAdapter$VH_ViewBinding` @UiThread constructor(vh: LiveRecordAdapter.VH, source: View) : Unbinder {
    init {
        // Each lookup and cast throws if the layout lacks the id or holds another widget type, so
        // the layout must keep these ids.
        val view1 = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover'")
        vh.ivCover = Utils.castView(view1, R.id.ivCover, "field 'ivCover'", ImageView::class.java)

        val view2 = Utils.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'")
        vh.tvDuration = Utils.castView(view2, R.id.tvDuration, "field 'tvDuration'", TextView::class.java)

        val view3 = Utils.findRequiredView(source, R.id.tvTitleName, "field 'tvTitleName'")
        vh.tvTitleName = Utils.castView(view3, R.id.tvTitleName, "field 'tvTitleName'", TextView::class.java)

        val view4 = Utils.findRequiredView(source, R.id.tvLiveTime, "field 'tvLiveTime'")
        vh.tvLiveTime = Utils.castView(view4, R.id.tvLiveTime, "field 'tvLiveTime'", TextView::class.java)

        // tvOptions is only looked up to attach the listener; it is neither cast nor stored, so
        // any View type passes.
        val view5 = Utils.findRequiredView(source, R.id.tvOptions, "method 'clickMore'")
        view5.setOnClickListener(LiveRecordOptionsClickListener(vh))
    }

    override fun unbind() {
        // Nothing is released here.
    }
}
