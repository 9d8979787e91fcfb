/*
 * Shows the members of a group chat as rows with an avatar, a name, an owner tag and a check box,
 * and lets the list switch between browsing and selecting. A full bind in onItemUpdate draws the
 * whole row, while every item change goes through diffPayload and onPayloadUpdate, which only
 * touch the check box. A tap either toggles a row's check while selectionMode is on or opens that
 * member's personal page while it is off. selectionMode is a plain field, so setting it redraws
 * nothing by itself; the boxes change only when rows are bound again.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import com.prilanor.android.common.widget.dataPosition
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.model.MGroupChatMember
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.Payload
import com.prilanor.android.utils.ViewUtils
import app.gesture.ClickThrottle
import app.recycler.adapter.ItemHolder
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import app.social.nav.PageNavigator as CommentPresenter

class GroupChatMembersAdapter(component: ViewComponent) :
    BaseListAdapter<MGroupChatMember, GroupChatMembersAdapter.ViewHolder>(
        component
    ) {
    private val imageLoader = ImageLoader2.from(component)
    /**
     * Its only use here is to open a member's personal page on a tap outside selection mode.
     */
    private val userClickHandler = CommentPresenter()
    var selectionMode = false
    /**
     * A single marker object returned for every diff, so onPayloadUpdate can tell its own partial
     * updates apart from other payloads.
     */
    val checkedPayload = Payload<MGroupChatMember>()

    init {
        // Int.MAX_VALUE is used as the limit, so in effect there is no cap on how many members can
        // be checked at once.
        setCheckModeWithLimit(CheckMode.Multiple, Int.MAX_VALUE)
    }

    @LayoutRes
    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_list_group_members
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView!!, component!!)
    }

    override fun allowCheck(
        data: MGroupChatMember?,
        position: Int,
        isChecked: Boolean
    ): Boolean {
        // The base result is thrown away and true is returned every time. Creator rows stay
        // unchecked only because onItemClick never toggles them.
        super.allowCheck(data, position, isChecked)
        return true
    }

    override fun onItemClick(itemHolder: ViewHolder, item: MGroupChatMember?, position: Int) {
        val holder = itemHolder as ViewHolder
        super.onItemClick(holder, item, position)
        if (selectionMode) {
            // Creator rows ignore taps in selection mode. item!! throws if the base adapter passes
            // a null item.
            if (!item!!.isCreator)
                setItemChecked(position, !isPositionChecked(position))
        } else {
            // If the global click interval check fails, the tap is dropped and no page opens.
            if (ClickThrottle.checkGlobalInterval()) {
                val id = item!!.userId
                // A member without a userId does nothing when tapped.
                if (id != null) {
                    userClickHandler.openPersonalPage(id)
                }
            }
        }
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, item: MGroupChatMember?, position: Int) {
        val holder = itemHolder as ViewHolder
        super.onItemUpdate(holder, item, position)
        val data = holder.item
        // The divider is hidden only for data position 0, so there is no line above the first row.
        holder.viewDivider.visibility = if (holder.dataPosition != 0) View.VISIBLE else View.GONE
        // The creator never gets a check box, whatever the mode.
        if(data.isCreator) {
            holder.civCheck.visibility = View.GONE
        } else {
            holder.civCheck.visibility =
                if (holder.adapter.selectionMode) View.VISIBLE else View.GONE
        }
        holder.tvOwnerTips.visibility = if (data.isCreator) View.VISIBLE else View.GONE
        holder.tvUsername.text = data.name
        val adapter = holder.adapter
        // The same default avatar resource is passed for both image arguments, and build() and
        // submit() are both called on the request.
        adapter.imageLoader!!.load(holder.ivAvatar,data.avatar, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).apply { build(); submit() }
        if(adapter.selectionMode) {
            // The check state comes from layoutPosition here, while onPayloadUpdate uses the
            // position argument it is given.
            val checked = adapter.isPositionChecked(holder.layoutPosition)
            holder.civCheck.isChecked = checked
        } else {
            // Out of selection mode the box is always cleared, so a recycled holder does not carry
            // an old check into a new row.
            holder.civCheck.isChecked = false
        }
    }

    override fun onPayloadUpdate(
        itemHolder: ViewHolder,
        data: MGroupChatMember?,
        position: Int,
        payload: Payload<MGroupChatMember>?
    ) {
        super.onPayloadUpdate(itemHolder, data, position, payload)
        val holder = itemHolder as ViewHolder
        // diffPayload always returns checkedPayload, so every item change lands in this branch.
        // It resets box visibility and clears a leftover check once selection mode is off. Any
        // other payload only copies the adapter's check state to the box.
        if (checkedPayload == payload) {
            holder.civCheck.visibility = if (data!!.isCreator || !selectionMode) View.GONE else View.VISIBLE
            if (!selectionMode && holder.civCheck.isChecked) {
                holder.civCheck.isChecked = false
            }
        } else {
            // This branch only mirrors the adapter's check state and leaves the box's visibility
            // alone.
            holder.civCheck.isChecked = isPositionChecked(position)
        }
    }

    // Every change is delivered through the same payload, so only the check state is refreshed
    override fun diffPayload(o1: MGroupChatMember, o2: MGroupChatMember): Payload<MGroupChatMember>? {
        return checkedPayload
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MGroupChatMember>(
            itemView, component
        ) {
        /**
         * Exposes the outer adapter, so bind code can reach selectionMode, the image loader and
         * the check state through the holder.
         */
        val adapter: GroupChatMembersAdapter = this@GroupChatMembersAdapter

        @BindView(R.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(R.id.tvUsername)
        lateinit var tvUsername: TextView

        @BindView(R.id.tvOwnerTips)
        lateinit var tvOwnerTips: TextView

        @BindView(R.id.viewDivider)
        lateinit var viewDivider: View

        @BindView(R.id.civ_check)
        lateinit var civCheck: CheckImageView
    }
}
