/*
 * Shows a list of SchoolGroupInfo rows that all use one layout, each with a circle-cropped
 * portrait, the group name and a member count. onItemUpdate fills the holder's views from its
 * item, adding a "full" label and red text for full groups and gray text for the rest. One image
 * loader is created lazily for each adapter and reused by every row.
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
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import app.recycler.adapter.ItemHolder
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

/**
 *<p>学堂组适配器</p>
 */
class SchoolGroupAutoJoinListAdapter constructor(component: ViewComponent) :
    BaseListAdapter<SchoolGroupInfo, SchoolGroupAutoJoinListAdapter.ViewHolder>(component) {

    /**
     * Created on first use from the adapter's component and then shared by all rows; holders reach
     * it through their adapter field.
     */
    private val glide by lazy {
        ImageLoader2.with(component)
    }


    override fun onBindLayout(position: Int): Int {
        return R.layout.item_school_group_info
    }

    override fun onCreateHolder(view: View, position: Int): ViewHolder {
        return ViewHolder(this, view)
    }

    override fun onItemUpdate(holder: ViewHolder, data: SchoolGroupInfo, position: Int) {
        super.onItemUpdate(holder, data, position)

        holder.run {
            val item = item
            adapter.glide.also { loader ->
                loader.load(ivPortrait, item.faceUrl).run {
                    circleCrop()
                    submit()
                }
            }
            tvName.text = item.name
            
            tvGroupMemberNum.apply {
                // A full group with 30 members reads "30 人 已满员", while a group that is not full
                // reads "30 人 " with a trailing space.
                text = "${item.memberTotal} 人 ${ if (item.isFull) "已满员" else ""}"
            }.setTextColor(
                if (item.isFull) component.getAppColor(R.color.red_384F) else
                    component.getAppColor(R.color.gray_9999))

        }

    }

    class ViewHolder(val adapter: SchoolGroupAutoJoinListAdapter, itemView: View) :
        LocalRvHolderBase<SchoolGroupInfo>(itemView, adapter.component) {
        @BindView(R.id.ivPortrait)
        lateinit var ivPortrait: ImageView
        @BindView(R.id.tvName)
        lateinit var tvName: TextView
        @BindView(R.id.tvGroupMemberNum)
        lateinit var tvGroupMemberNum: TextView

    }

    companion object {
        const val DEFAULT = 0
    }
}
