package com.prilanor.android.module.adapter.im

import android.view.View
import com.prilanor.android.common.widget.component
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.recycler.BaseListAdapter

/** The chat of a voice room: notices, messages (with avatar) and users coming and going. */
class AudioChatAdapter(
    private val component: ViewComponent,
    private val callbacks: ChatCallbacks?
) : BaseListAdapter<MicMessageEntity, BaseMicChatIMHolder>(component) {

    /**
     * An item that is null or not a MicMessageEntity is treated as a notice. The key of its
     * message type becomes the view type, which onBindLayout and onCreateHolder both branch on.
     */
    override fun getItemType(position: Int): KeyValuePair<Int, Int> {
        val type = (getItem(position) as? MicMessageEntity)?.messageType ?: MicChatMessageType.NOTICE
        return KeyValuePair(type.key, 1)
    }

    /** The holders fill their views from the item in bindContent(). */
    override fun onItemUpdate(holder: BaseMicChatIMHolder, item: MicMessageEntity, position: Int) {
        // The base update runs first, and then the holder fills its own views.
        super.onItemUpdate(holder, item, position)
        holder.bindContent()
    }

    /**
     * Any key other than MESSAGE or JOIN_OR_EXIT, NOTICE included, gets the notice layout.
     */
    override fun onBindLayout(viewType: Int): Int = when (viewType) {
        MicChatMessageType.MESSAGE.key -> R.layout.item_mic_im_message
        MicChatMessageType.JOIN_OR_EXIT.key -> R.layout.item_mic_im_join_exit
        else -> R.layout.item_mic_im_notice
    }

    /**
     * Must branch the same way as onBindLayout, so each holder gets the layout it expects; the
     * notice holder is the only one built without the callbacks.
     */
    override fun onCreateHolder(view: View, viewType: Int): BaseMicChatIMHolder = when (viewType) {
        MicChatMessageType.MESSAGE.key -> MicChatIMMessageHolder(view, component, callbacks)
        MicChatMessageType.JOIN_OR_EXIT.key -> MicChatIMJoinOrExitHolder(view, component, callbacks)
        else -> MicChatIMNoticeHolder(view, component)
    }
}
