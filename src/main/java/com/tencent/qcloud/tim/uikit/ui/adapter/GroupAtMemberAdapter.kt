/*
 * Lists group members in a chat so one can be picked for a mention, with one row layout for every
 * entry. For each row, `onItemUpdate` runs the base update first and then the holder's
 * `updateViews`, which reads the member through `getItem()`. Each row hides its divider if it is
 * first, shows the owner tip for the creator, and loads an avatar. All holders share one image
 * loader owned by the adapter. An entry whose `userId` is "AT_ALL" gets a fixed icon instead of a
 * remote avatar.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.model.MGroupChatMember
import com.prilanor.android.module.base.LocalRvHolderBase
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class GroupAtMemberAdapter(component: ViewComponent) :
    BaseListAdapter<MGroupChatMember, GroupAtMemberAdapter.ViewHolder>(component) {

    /**
     * Built once from the component; since `ViewHolder` is an inner class, every holder reuses
     * this loader instead of making its own.
     */
    private val glideLoader = ImageLoader2.with(component)

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_group_at_member
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        // Assumes `host` is a `ViewComponent`; the cast throws `ClassCastException` if it is
        // anything else.
        return ViewHolder(view, host as ViewComponent)
    }

    override fun onItemUpdate(
        holder: ViewHolder?,
        item: MGroupChatMember?,
        position: Int,
    ) {
        super.onItemUpdate(holder, item, position)
        holder?.updateViews()
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MGroupChatMember>(itemView, component) {

        @BindView(R2.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(R2.id.tvUserName)
        lateinit var tvUserName: TextView

        @BindView(R2.id.tvOwnerTips)
        lateinit var tvOwnerTips: TextView

        @BindView(R2.id.viewDivider)
        lateinit var viewDivider: View

        fun updateViews() {
            val item = getItem()
            // Only position 0 loses its divider, so every row from position 1 on has a line above
            // it.
            viewDivider.visibility = if (itemPosition == 0) View.GONE else View.VISIBLE
            tvOwnerTips.visibility = if (item.isCreator) View.VISIBLE else View.GONE
            tvUserName.text = item.name

            // the "mention everyone" entry shows a fixed icon instead of an avatar
            if (item.userId == "AT_ALL") {
                // Passes an empty address and the at-all drawable in both drawable slots, so no
                // member avatar is requested for this entry.
                glideLoader.load(
                    ivAvatar,
                    "",
                    R.drawable.ic_at_all_group_member,
                    R.drawable.ic_at_all_group_member
                ).run {
                    // The request is built and then submitted on the same object; both calls are
                    // needed for the image to load.
                    this.build()
                    this.submit()
                }
            } else {
                glideLoader.load(
                    ivAvatar,
                    item.avatar,
                    R.mipmap.icon_default_avatar,
                    R.mipmap.icon_default_avatar
                ).run {
                    this.build()
                    this.submit()
                }
            }
        }
    }
}
