/*
 * Fills in the three views of a search topic row holder by looking up each id in the row view and
 * casting it to the expected widget type.
 */
package com.selvinor.SelneLio.module.search.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.selvinor.SelneLio.R

// Butter Knife finds this binding by the holder's class name plus "_ViewBinding".
class `SearchTopicAdapter$ViewHolder_ViewBinding` : Unbinder {
    @UiThread
    constructor(holder: SearchTopicAdapter.ViewHolder, view: View?) {
        // findRequiredView fails with the given field label if the id is absent, and castView
        // fails if the view has another type.
        holder.ivCover = Utils.castView(Utils.findRequiredView(view, R.id.ivCover, "field 'ivCover'"), R.id.ivCover, "field 'ivCover'", ImageView::class.java)
        holder.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView::class.java)
        holder.tvDesc = Utils.castView(Utils.findRequiredView(view, R.id.tvDesc, "field 'tvDesc'"), R.id.tvDesc, "field 'tvDesc'", TextView::class.java)
    }

    /**
     * Nothing is released, so the holder keeps its views after unbind.
     */
    override fun unbind() {
    }
}
