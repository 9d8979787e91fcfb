/*
 * Binds a notice message by showing only its text in tvNotice, with no avatar, name or click
 * handling.
 */
package com.prilanor.android.module.adapter.im

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.micchat.R2

class MicChatIMNoticeHolder(itemView: View, component: ViewComponent) :
    BaseMicChatIMHolder(itemView, component) {

    @BindView(R2.id.tvNotice)
    lateinit var tvNotice: TextView

    override fun bindContent() {
        tvNotice.text = item.text
    }
}
