/*
 * Binds each gift-send message to a row that shows the sender's avatar and name, the recipient's
 * name, and the gift's image and name. The init block fixes rowLimit at 3 through setMaxSize. The
 * image loader is created lazily from the component and is shared by every row.
 */
package com.prilanor.android.module.micchat.room.gift

import android.view.View
import com.prilanor.android.common.widget.component
import app.log2.Logger
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.message.MsgGiftSend
import com.prilanor.android.glide.ImageLoader2
import app.recycler.adapter.ItemHolder
import com.prilanor.android.view.recycler.BaseListAdapter

/**
 * 送礼动画显示出来
 */
class DisplayerGiftAdapter(
    component: ViewComponent
) : BaseListAdapter<MsgGiftSend, DisplayerGiftAdapter.VH>(component) {
    init {
        setMaxSize(3)
    }

    /**
     * Lazy, so the loader is only built on the first bind, and is reused for every later row.
     */
    val glideLoader by lazy { ImageLoader2.with(component) }

    /** The most rows shown at once; GiftDisplayer keeps the list within it. */
    var rowLimit = 0
        private set

    /**
     * Only the init block calls this, so rowLimit stays at 3 for the adapter's life.
     */
    private fun setMaxSize(size: Int) {
        rowLimit = size
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_mic_displayer_gift
    }

    override fun onCreateHolder(itemView: View, type: Int): VH {
        return VH(itemView, component)
    }

    override fun onItemUpdate(holder: VH, item: MsgGiftSend, position: Int) {
        super.onItemUpdate(holder, item, position)
        Logger.debug("DisplayerGiftAdapter", "onItemUpdate: $position")
        // The placeholder is given with the request, so a reused row shows the default avatar
        // instead of the previous sender's while the new one loads.
        glideLoader.load(holder.avatarView, item.fromUserInfo.avatarUrl,
            R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).submit()
        // The sender's name comes from fromUserInfo and the target's name from toUserInfo,
        // matching the two avatars' owners in the message.
        holder.usernameView.text = item.fromUserInfo.name
        holder.targetView.text = item.toUserInfo.name

        glideLoader.load(holder.giftView, item.giftInfo.imageUrl,
            R.mipmap.app_default_loading, R.mipmap.app_default_loading).apply {
            // FIT_CENTER scales the gift image to fit wholly inside the view, keeping its aspect
            // ratio.
            shape.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        holder.giftNameView.text = item.giftInfo.name
    }

    private val animCache: MutableMap<Int, Animation> by lazy { mutableMapOf() }

    /**
     * Views are looked up once, when a row is created, so that onItemUpdate only assigns content
     * when a recycled row is rebound.
     */
    inner class VH(item: View, component: ViewComponent) : LocalRvHolderBase<MsgGiftSend>(item, component) {
        val avatarView: ImageView = item.findViewById(R.id.ivAvatar)
        val usernameView: TextView = item.findViewById(R.id.tvUsername)
        val targetView: TextView = item.findViewById(R.id.tvTarget)
        val giftView: ImageView = item.findViewById(R.id.ivGift)
        val giftNameView: TextView = item.findViewById(R.id.tvGift)
    }
}
