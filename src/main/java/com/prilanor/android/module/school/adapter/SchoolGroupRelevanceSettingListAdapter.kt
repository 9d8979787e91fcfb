/*
 * Lists school groups so the user can pick which ones to link, keeping the picks as group ids in
 * selectedGroupIds. Each bind sets a row's selector from that set, while groups already linked are
 * shown selected, dimmed and locked. A click on the selector toggles the group's id in the set and
 * flips the view's selected state. Because the picks live in the adapter and not in the views,
 * they survive row recycling and can be read from the adapter afterwards.
 */
package com.prilanor.android.module.school.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.R2
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class SchoolGroupRelevanceSettingListAdapter(component: ViewComponent) :
    BaseListAdapter<SchoolGroupInfo, SchoolGroupRelevanceSettingListAdapter.ViewHolder>(component) {
    companion object {
        const val defaultType = 0
    }

    private val glide by lazy { ImageLoader2.obtain(component) }
    /**
     * Public set of ids toggled on by clicks; linked groups only look selected and are never put
     * here by binding. A repeated id is stored once.
     */
    val selectedGroupIds: HashSet<String> by lazy { hashSetOf<String>() }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_school_group_relevance_setting_list
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(this, itemView);
    }

    override fun onItemUpdate(holder: ViewHolder, data: SchoolGroupInfo, position: Int) {
        super.onItemUpdate(holder, data, position)
        val item = holder.item
        val request = holder.adapter.glide.load(holder.ivPortrait, item.faceUrl)
        request.build()
        request.submit()
        holder.tvName.text = item.name
        holder.tvGroupMemberNum.text = "${item.memberTotal} 人"
        // A linked group shows as selected even when its id is not in the set.
        holder.select.isSelected = holder.adapter.selectedGroupIds.contains(item.id) || item.isLink
        // Linked rows are drawn at half opacity, all others fully opaque.
        holder.itemView.alpha = if (item.isLink) {
            0.5F
        } else {
            1.0F
        }
        // A disabled selector receives no clicks, so a linked group cannot be toggled into or out
        // of selectedGroupIds.
        holder.select.isEnabled = !item.isLink
    }

    class ViewHolder(val adapter: SchoolGroupRelevanceSettingListAdapter, itemView: View) :
        LocalRvHolderBase<SchoolGroupInfo>(itemView, adapter.component) {

        @BindView(R2.id.ivPortrait)
        lateinit var ivPortrait: ImageView

        @BindView(R2.id.select)
        lateinit var select: View

        @BindView(R2.id.tvName)
        lateinit var tvName: TextView

        @BindView(R2.id.tvGroupMemberNum)
        lateinit var tvGroupMemberNum: TextView

        @OnClick(R2.id.select)
        fun onSelectorClicked() {
            // Toggle by id: an id already in the set is removed, otherwise it is added.
            if (adapter.selectedGroupIds.contains(item.id)) {
                adapter.selectedGroupIds.remove(item.id)
            } else {
                adapter.selectedGroupIds.add(item.id)
            }
            // Flips the view in place instead of rebinding the row; for groups that are not linked
            // this matches what the next bind derives from the set.
            select.run {
                isSelected = isSelected.not()
            }
        }
    }
}
