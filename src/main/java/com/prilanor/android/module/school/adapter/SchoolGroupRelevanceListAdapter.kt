/*
 * Shows a list of school groups, one row per group with a portrait image, the group name and a
 * member count, using the item_school_group_info layout. BaseListAdapter gets the row layout from
 * onBindLayout and a holder from onCreateHolder, whose views are bound through the annotated
 * fields, then calls onItemUpdate for each position. All rows load images through one loader held
 * by the adapter.
 */
package com.prilanor.android.module.school.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.R2
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class SchoolGroupRelevanceListAdapter(component: ViewComponent) :
    BaseListAdapter<SchoolGroupInfo, SchoolGroupRelevanceListAdapter.ViewHolder>(component) {
    companion object {
        const val defaultType = 0
    }

    /**
     * Obtained lazily on first use, so one loader is shared by every row of this adapter.
     */
    private val glide by lazy { ImageLoader2.obtain(component) }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_school_group_info
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(this, itemView);
    }

    override fun onItemUpdate(holder: ViewHolder, data: SchoolGroupInfo, position: Int) {
        super.onItemUpdate(holder, data, position)
        val item = holder.item
        // Reads the holder's item rather than the data parameter; the !! throws a
        // NullPointerException if the holder has no item here.
        val request = holder.adapter.glide.load(holder.ivPortrait, item!!.faceUrl)
        request.build()
        request.submit()
        holder.tvName.text = item.name
        // The count is followed by a space and the unit, so a memberTotal of 12 shows as "12 人".
        holder.tvGroupMemberNum.text = "${item.memberTotal} 人"
    }

    class ViewHolder(val adapter: SchoolGroupRelevanceListAdapter, itemView: View) :
        LocalRvHolderBase<SchoolGroupInfo>(itemView, adapter.component) {

        @BindView(R2.id.ivPortrait)
        lateinit var ivPortrait: ImageView

        @BindView(R2.id.tvName)
        lateinit var tvName: TextView

        @BindView(R2.id.tvGroupMemberNum)
        lateinit var tvGroupMemberNum: TextView
    }
}
