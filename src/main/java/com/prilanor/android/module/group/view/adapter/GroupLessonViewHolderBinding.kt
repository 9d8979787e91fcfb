/*
 * Attaches a GroupLessonAdapter.ViewHolder to its row view. It finds the cover, duration and title
 * views by id, casts each one and stores it in the holder's lateinit fields. Finally it attaches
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

class `GroupLessonAdapter$ViewHolder_ViewBinding` @UiThread constructor(holder: GroupLessonAdapter.ViewHolder,
        source: View) : Unbinder {
    init {
        // Each lookup and cast throws if the layout lacks the id or holds another widget type, so
        // the layout and these ids must stay in step.
        val view1 = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover'")
        holder.ivCover = Utils.castView(view1, R.id.ivCover, "field 'ivCover'", ImageView::class.java)

        val view2 = Utils.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'")
        holder.tvDuration = Utils.castView(view2, R.id.tvDuration, "field 'tvDuration'", TextView::class.java)

        val view3 = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'")
        holder.tvTitle = Utils.castView(view3, R.id.tvTitle, "field 'tvTitle'", TextView::class.java)

        // tvOptions is found and checked as a TextView but not stored; only the click listener
        // that leads to clickMore is kept.
        val view4 = Utils.findRequiredView(source, R.id.tvOptions, "field 'tvOptions' and method 'clickMore'")
        Utils.castView(view4, R.id.tvOptions, "field 'tvOptions'", TextView::class.java)
        view4.setOnClickListener(GroupLessonOptionsClickListener(holder))
    }

    override fun unbind() {
        // Nothing is released here.
    }
}
