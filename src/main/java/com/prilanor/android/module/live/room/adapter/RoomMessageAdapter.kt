/*
 * Turns live-room chat entries into four row kinds. getItemType maps each message's type to a
 * LiveImMessageType key, onBindLayout picks that key's layout and onCreateHolder its holder, and
 * onItemUpdate lets the holder fill itself. The three mappings must list the same keys, or a row
 * would get a layout its holder does not match.
 */
package com.prilanor.android.module.live.room.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.adapter.im.BaseMicChatIMHolder
import com.prilanor.android.module.adapter.im.ChatCallbacks
import com.prilanor.android.module.adapter.im.MicChatMessageType
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.recycler.BaseListAdapter

/** The chat over a video live: notices, messages, users coming and going, speaking turned off or on. */
class RoomMessageAdapter(
    private val component: ViewComponent,
    private val callbacks: ChatCallbacks?
) : BaseListAdapter<MicMessageEntity, BaseMicChatIMHolder>(component) {

    override fun getItemType(position: Int): KeyValuePair<Int, Int> {
        // A missing item, an item that is not a MicMessageEntity, or any other messageType falls
        // to VIDEO_NOTICE. For example, a JOIN_OR_EXIT entry gets VIDEO_JOIN_OR_EXIT.key, then
        // item_live_im_join_exit and LiveVideoIMJoinOrExitHolder.
        val type = when ((getItem(position) as? MicMessageEntity)?.messageType) {
            MicChatMessageType.MESSAGE -> LiveImMessageType.VIDEO_MESSAGE
            MicChatMessageType.JOIN_OR_EXIT -> LiveImMessageType.VIDEO_JOIN_OR_EXIT
            MicChatMessageType.SPEAK_DISABLE_OR_ENABLE -> LiveImMessageType.SPEAK_DISABLE_OR_ENABLE
            else -> LiveImMessageType.VIDEO_NOTICE
        }
        return KeyValuePair(type.key, 1)
    }

    /** The holders fill their views from the item in bindContent(). */
    override fun onItemUpdate(holder: BaseMicChatIMHolder, item: MicMessageEntity, position: Int) {
        super.onItemUpdate(holder, item, position)
        // Every row kind fills its views here, on each update of its item.
        holder.bindContent()
    }

    override fun onBindLayout(viewType: Int): Int = when (viewType) {
        LiveImMessageType.VIDEO_MESSAGE.key -> R.layout.item_live_im_message
        LiveImMessageType.VIDEO_JOIN_OR_EXIT.key -> R.layout.item_live_im_join_exit
        LiveImMessageType.SPEAK_DISABLE_OR_ENABLE.key -> R.layout.item_live_im_speak
        else -> R.layout.item_live_im_notice
    }

    override fun onCreateHolder(view: View, viewType: Int): BaseMicChatIMHolder = when (viewType) {
        // Only the message and join/exit holders get the callbacks, through which their
        // sender-name spans report an avatar click. Speak and notice rows take none.
        LiveImMessageType.VIDEO_MESSAGE.key -> LiveVideoIMMessageHolder(view, component, callbacks)
        LiveImMessageType.VIDEO_JOIN_OR_EXIT.key -> LiveVideoIMJoinOrExitHolder(view, component, callbacks)
        LiveImMessageType.SPEAK_DISABLE_OR_ENABLE.key -> LiveVideoIMSpeakHolder(view, component)
        else -> LiveVideoIMNoticeHolder(view, component)
    }
}
