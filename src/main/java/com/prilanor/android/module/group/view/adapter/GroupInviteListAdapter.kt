/*
 * Lists the people who can be invited to one group, each with an avatar, a name and an invite
 * button. The button's text, colour and background show one of three states: already invited,
 * already in the group, or neither. The group passed in is held so that InviteAction can hand it
 * to the confirm dialog. Taps reach InviteAction through the binding's ClickListener and its
 * guard, and inviteCallback is told about each invite that is confirmed.
 */
package com.prilanor.android.module.group.view.adapter

import android.graphics.Color
import com.prilanor.android.common.widget.component
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.group.model.MGroupInvite
import com.selvinor.SelneLio.model.MGroupDetail
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.ViewUtils
import app.recycler.adapter.ItemHolder
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class GroupInviteListAdapter(val group: MGroupDetail, component: ViewComponent) :
    BaseListAdapter<MGroupInvite, GroupInviteListAdapter.ViewHolder>(component) {
    private val imageLoader: ImageLoader2 = ImageLoader2.from(component)

    /**
     * Receives the invite and its data position after the user confirms. It stays null unless a
     * caller sets it.
     */
    var inviteCallback: ((MGroupInvite,Int)->Unit)? = null

    @LayoutRes
    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_group_invite
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView!!, component!!)
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, item: MGroupInvite?, position: Int) {
        val holder = itemHolder as ViewHolder?
        super.onItemUpdate(holder, item, position)
        // super.onItemUpdate still runs with a null holder, and only the binding below is skipped.
        if (holder == null) return
        val data = holder.item
        holder.adapter.imageLoader!!.load(holder.ivAvatar,
            data.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).apply { build(); submit() }
        holder.tvName.text = data.name

        // hasInvited is checked first, so a row marked both invited and joined shows the invited
        // state.
        if(data.hasInvited) {
            val tvInvite = holder.tvInvite
            tvInvite.text = "已邀请"
            tvInvite.setTextColor(0xFFCBCBCB.toInt())
            // Each background is a Lazy on the holder. It is built on first use and then reused
            // for every row that holder later shows.
            tvInvite.background = holder.invitedDrawable.value
        } else if(data.hasJoinedGroup) {
            val tvInvite = holder.tvInvite
            tvInvite.text = "邀请"
            tvInvite.setTextColor(0xA6FFFFFF.toInt())
            tvInvite.background = holder.joinedDrawable.value
        } else {
            val tvInvite = holder.tvInvite
            tvInvite.text = "邀请"
            tvInvite.setTextColor(Color.WHITE)
            tvInvite.background = holder.normalDrawable.value
        }
    }

    inner class ViewHolder(itemView: View,component: ViewComponent) :
        LocalRvHolderBase<MGroupInvite>(itemView, component) {
        val adapter = this@GroupInviteListAdapter

        @BindView(R.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.tvInvite)
        lateinit var tvInvite: TextView

        /**
         * The pressed-state builder gets two colours and a 24 dp corner radius, converted to
         * pixels.
         */
        val normalDrawable: Lazy<Drawable> = lazy {
            DrawableCreator.Builder().setPressedSolidColor(0xFFC82C3F.toInt(),0xFFFA384F.toInt())
                .setCornersRadius(ViewUtils.dpToPx(24f).toFloat()).build()
        }

        val invitedDrawable: Lazy<Drawable> = lazy {
            DrawableCreator.Builder().setSolidColor(0xFFF3F3F8.toInt())
                .setCornersRadius(ViewUtils.dpToPx(24f).toFloat()).build()
        }

        val joinedDrawable: Lazy<Drawable> = lazy {
            DrawableCreator.Builder().setSolidColor(0x80FA384F.toInt())
                .setCornersRadius(ViewUtils.dpToPx(24f).toFloat()).build()
        }
    }
}
