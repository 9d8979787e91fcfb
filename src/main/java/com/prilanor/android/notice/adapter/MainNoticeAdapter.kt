/*
 * Shows notice groups in a list, one row per NoticeItem, and fills only rows whose id is
 * "agent_notice", "assistant_notice" or "official_notice"; rows with other ids are left unbound.
 * diffPayload compares two items that share an id. It returns changedContentPayload when the last
 * message, its time or the title differ, and sameContentPayload otherwise. onPayloadUpdate then
 * refreshes only the unread marker for the first, and also the message text and time for the
 * second. VH binds the row views and formats the message time; isEditMode, isSelectAll and
 * currentItem are only held here for callers.
 */
package com.prilanor.android.notice.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.glide.target.GlideRequestFactory
import app.notice.adapter.ViewHolderTouchListener
import app.notice.model.NoticeItem
import app.login.state.BaseRecyclerAdapter
import app.util.AppUtils
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.notice.R
import com.prilanor.android.view.recycler.Payload

class MainNoticeAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<NoticeItem, MainNoticeAdapter.VH>(component) {

    var isEditMode: Boolean = false

    var isSelectAll: Boolean = false

    var currentItem: NoticeItem? = null

    /**
     * Created on first use and then reused for every row.
     */
    val glideLoader by lazy { GlideRequestFactory.from(component) }

    /**
     * diffPayload returns this object or changedContentPayload, and onPayloadUpdate tells the two
     * apart with ==.
     */
    val sameContentPayload = Payload<NoticeItem>()

    val changedContentPayload = Payload<NoticeItem>()

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_group_list_message
    }

    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    override fun onBindItem(holder: VH?, item: NoticeItem?, position: Int) {
        // Binds the item currently held by the view holder
        val data = holder?.item
        if (holder != null && data != null) {
            // Any other id binds nothing, so the row's views keep whatever they last showed.
            when (data.id) {
                "agent_notice", "assistant_notice", "official_notice" -> {
                    // For example, "official_notice" picks ic_notice_official as the avatar
                    // fallback.
                    val res = when (data.id) {
                        "assistant_notice" -> R.drawable.ic_notice_logo
                        "official_notice" -> R.drawable.ic_notice_official
                        "agent_notice" -> R.drawable.ic_notice_agent
                        else -> R.mipmap.icon_default_avatar
                    }
                    val request = glideLoader.buildRequest(holder.ivAvatar, null, 0, 0)
                    request.setFallback(res)
                    request.cancel()

                    holder.tvGroupName.text = data.title
                    holder.bindContent(data)
                    // An unreadCount of 0 or below hides the marker.
                    holder.viewUnreadMute.visibility =
                            if (data.unreadCount > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onPayloadUpdate(holder: VH?, item: NoticeItem?, pos: Int, payload: Payload<NoticeItem>?) {
        if (item == null || holder == null) return

        // A payload that is neither of the two fields, including null, updates nothing.
        if (payload == sameContentPayload) {
            updateUnreadMute(holder, item)
        } else if (payload == changedContentPayload) {
            updateUnreadMute(holder, item)
            when (item.id) {
                "agent_notice", "assistant_notice", "official_notice" -> {
                    holder.bindContent(item)
                }
            }
        }
    }

    fun updateUnreadMute(holder: VH, item: NoticeItem) {
        when (item.id) {
            "agent_notice", "assistant_notice", "official_notice" -> {
                holder.viewUnreadMute.visibility =
                        if (item.unreadCount > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * If either item is null or the ids differ, this returns null. For example, when the id
     * matches and only unreadCount changed, it returns sameContentPayload, which still refreshes
     * the unread marker.
     */
    override fun diffPayload(oldItem: NoticeItem?, newItem: NoticeItem?): Payload<NoticeItem>? {
        if (oldItem != null && newItem != null && TextUtils.equals(oldItem.id, newItem.id)) {
            return if (oldItem.lastMessage != newItem.lastMessage
                    || oldItem.lastMessageTime != newItem.lastMessageTime
                    || oldItem.title != newItem.title
            ) {
                changedContentPayload
            } else {
                sameContentPayload
            }
        }
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    class VH(itemView: View, component: ViewComponent) : LocalRvHolderBase<NoticeItem>(
            itemView, component
    ) {
        companion object {
            const val TYPE_NORMAL = 0
        }

        @BindView(R.id.iv_avatar) lateinit var ivAvatar: ImageView

        @BindView(R.id.tv_last_message) lateinit var tvLastMessage: TextView

        @BindView(R.id.tv_time) lateinit var tvLastTime: TextView

        @BindView(R.id.tv_group_name) lateinit var tvGroupName: TextView

        @BindView(R.id.view_unread_mute) lateinit var viewUnreadMute: View

        init {
            // The touch listener covers the whole row.
            itemView.setOnTouchListener(ViewHolderTouchListener(this))
        }

        fun bindContent(item: NoticeItem) {
            tvLastMessage.text = item.lastMessage
            // A time of 0 means there is no time, so the time view is hidden.
            if (item.lastMessageTime == 0L) {
                tvLastTime.visibility = View.GONE
            } else {
                tvLastTime.visibility = View.VISIBLE
                // The timestamp is stored in seconds
                val time = item.lastMessageTime * 1000
                // The checks run in order: yesterday gets a fixed label, then the same day shows
                // "HH:mm", then the same year shows "MM/dd", and anything older shows the full
                // "yyyy/MM/dd".
                tvLastTime.text = if (AppUtils.isYesterday(time)) {
                    "\u6628\u5929"
                } else if (AppUtils.isSameDay(time)) {
                    AppUtils.formatDate(time, "HH:mm", 8)
                } else if (AppUtils.isSameYear(time)) {
                    AppUtils.formatDate(time, "MM/dd", 8)
                } else {
                    AppUtils.formatDate(time, "yyyy/MM/dd", 8)
                }
            }
        }
    }
}
