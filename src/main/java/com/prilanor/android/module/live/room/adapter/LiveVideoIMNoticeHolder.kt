/*
 * Binds a notice row in the live room chat list by copying the bound MicMessageEntity's text
 * unchanged into tvNotice, with no other styling or state.
 */
package com.prilanor.android.module.live.room.adapter

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.adapter.im.BaseMicChatIMHolder
import com.prilanor.android.module.entity.MicMessageEntity
import com.prilanor.android.module.micchat.R2

class LiveVideoIMNoticeHolder(
    view: View,
    component: ViewComponent,
) : BaseMicChatIMHolder(view, component) {

    @BindView(R2.id.tvNotice)
    lateinit var tvNotice: TextView

    override fun bindContent() {
        val msg: MicMessageEntity = item
        tvNotice.text = msg.text
    }
}
