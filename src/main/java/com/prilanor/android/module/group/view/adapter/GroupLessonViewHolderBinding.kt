package com.prilanor.android.module.group.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.R
import i0.b.f

/**
 * Fills the holder's lateinit views, which must be set before onItemUpdate reads them.
 */
class `GroupLessonAdapter$ViewHolder_ViewBinding` @UiThread constructor(holder: GroupLessonAdapter.ViewHolder,
        source: View) : Unbinder {
    init {
        val view1 = f.d(source, R.id.ivCover, "field 'ivCover'")
        holder.ivCover = f.c(view1, R.id.ivCover, "field 'ivCover'", ImageView::class.java)

        val view2 = f.d(source, R.id.tvDuration, "field 'tvDuration'")
        holder.tvDuration = f.c(view2, R.id.tvDuration, "field 'tvDuration'", TextView::class.java)

        val view3 = f.d(source, R.id.tvTitle, "field 'tvTitle'")
        holder.tvTitle = f.c(view3, R.id.tvTitle, "field 'tvTitle'", TextView::class.java)

        // tvOptions is type-checked as a TextView but kept by no field; it only carries the click
        // listener.
        val view4 = f.d(source, R.id.tvOptions, "field 'tvOptions' and method 'clickMore'")
        f.c(view4, R.id.tvOptions, "field 'tvOptions'", TextView::class.java)
        view4.setOnClickListener(GroupLessonOptionsClickListener(holder))
    }

    /**
     * The holder keeps its views after unbind.
     */
    override fun unbind() {
        // Nothing is released here.
    }
}
