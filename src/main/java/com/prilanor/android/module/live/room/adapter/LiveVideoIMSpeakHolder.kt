/*
 * Binds a chat row whose only content is the message text, shown in tvNotice; like the notice
 * holder it binds R2.id.tvNotice and sets nothing else.
 */
package com.prilanor.android.module.live.room.adapter

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.adapter.im.BaseMicChatIMHolder
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.micchat.R2

class LiveVideoIMSpeakHolder(
    view: View,
    component: ViewComponent
) : BaseMicChatIMHolder(view, component) {
    @BindView(R2.id.tvNotice)
    lateinit var tvNotice: TextView

    override fun bindContent() {
        val msg: MicMessageEntity = item
        tvNotice.text = msg.text
    }
}
