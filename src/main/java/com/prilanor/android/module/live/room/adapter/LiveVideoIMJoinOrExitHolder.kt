/*
 * Renders a join-or-leave notice in the live chat as "name: text". The sender-name prefix becomes
 * a clickable span handled by LiveIMClickableSpan, which is given this holder and the bound
 * message.
 */
package com.prilanor.android.module.live.room.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.adapter.im.BaseMicChatIMHolder
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.adapter.im.ChatCallbacks

class LiveVideoIMJoinOrExitHolder(view: View, component: ViewComponent, var liveIMClickListener: ChatCallbacks?)
    : BaseMicChatIMHolder(view, component) {

    @BindView(R2.id.tvContent)
    lateinit var tvContent: TextView

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bindContent() {

        item.let {
            // The sender's name prefix is made clickable
            val name = it.fromUserName + ": "
            val content = name + it.text
            // The content starts with name, so indexOf returns 0 and the span covers the prefix
            // only. For "Ann: joined" the span covers 0 to 5.
            val start = content.indexOf(name)
            val text = SpannableString(content)
            text.setSpan(LiveIMClickableSpan(this, it), start, name.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvContent.text = text
            // Without LinkMovementMethod, taps on the TextView would not reach the clickable span.
            // The transparent highlight keeps the tapped span from showing a pressed background.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.highlightColor = Color.TRANSPARENT
        }

    }

}
