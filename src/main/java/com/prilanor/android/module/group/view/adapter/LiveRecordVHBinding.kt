package com.prilanor.android.module.group.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.R
import i0.b.f

class `LiveRecordAdapter$VH_ViewBinding` @UiThread constructor(vh: LiveRecordAdapter.VH, source: View) : Unbinder {
    init {
        val view1 = f.d(source, R.id.ivCover, "field 'ivCover'")
        vh.ivCover = f.c(view1, R.id.ivCover, "field 'ivCover'", ImageView::class.java)

        val view2 = f.d(source, R.id.tvDuration, "field 'tvDuration'")
        vh.tvDuration = f.c(view2, R.id.tvDuration, "field 'tvDuration'", TextView::class.java)

        val view3 = f.d(source, R.id.tvTitleName, "field 'tvTitleName'")
        vh.tvTitleName = f.c(view3, R.id.tvTitleName, "field 'tvTitleName'", TextView::class.java)

        val view4 = f.d(source, R.id.tvLiveTime, "field 'tvLiveTime'")
        vh.tvLiveTime = f.c(view4, R.id.tvLiveTime, "field 'tvLiveTime'", TextView::class.java)

        // Unlike the lesson binding, tvOptions is only looked up, not type-checked, and no field
        // keeps it.
        val view5 = f.d(source, R.id.tvOptions, "method 'clickMore'")
        view5.setOnClickListener(LiveRecordOptionsClickListener(vh))
    }

    /**
     * The holder keeps its views after unbind.
     */
    override fun unbind() {
        // Nothing is released here.
    }
}
