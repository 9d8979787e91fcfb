/*
 * Shows school members, one row per MSchoolUser with their name and avatar. Unlike the group
 * adapters, rows are filled in the holder's bindItem override rather than in the adapter. The
 * holder is an inner class, so every row reaches the adapter's single, lazily created image loader
 * directly.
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
import com.selvinor.SelneLio.model.school.MSchoolUser
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class SchoolMemberListAdapter(component: ViewComponent) :
    BaseListAdapter<MSchoolUser, SchoolMemberListAdapter.ViewHolder>(component) {
    private val glideLoader by lazy { ImageLoader2.obtain(component) }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_school_member
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    /**
     * Inner so bindItem can use the enclosing adapter's glideLoader; the component is passed on to
     * the base holder.
     */
    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MSchoolUser>(itemView, component) {
        override fun bindItem(data: MSchoolUser, position: Int) {
            // Runs the base holder's binding before this row's own views are filled.
            super.bindItem(data, position)
            tvName.text = data.name
            // Loads the member's avatar into the portrait view; the request is built, then
            // submitted.
            val request = glideLoader.load(ivPortrait, data.avatar)
            request.build()
            request.submit()
        }

        @BindView(R2.id.ivPortrait)
        lateinit var ivPortrait: ImageView

        @BindView(R2.id.tvName)
        lateinit var tvName: TextView
    }
}
