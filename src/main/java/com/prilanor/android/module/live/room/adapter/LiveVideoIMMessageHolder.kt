/*
 * Binds one chat row in the video live room, drawing the sender's name and message text in a
 * single TextView with the name as a clickable prefix. A label image is shown only for MASTER
 * users, and in that case the text's first line is indented so it clears the label. The prefix
 * span is built with this holder and the bound entity, and the callbacks listener is kept as a
 * public field.
 */
package com.prilanor.android.module.live.room.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.mic.entity.MicUserType
import com.prilanor.android.module.adapter.im.BaseMicChatIMHolder
import com.prilanor.android.module.micchat.R2

import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.module.adapter.im.ChatCallbacks

class LiveVideoIMMessageHolder(
    view: View,
    component: ViewComponent,
    var videoNameClickListener: ChatCallbacks?
) : BaseMicChatIMHolder(view, component) {

    @BindView(R2.id.ivLabel)
    lateinit var ivLabel: ImageView

    @BindView(R2.id.tvNameAndContent)
    lateinit var tvNameAndContent: TextView

    /**
     * Computed once per holder on first bind: 39dp converted to pixels for the current density.
     */
    private val marginTextLeft by lazy {
        DensityUtils.dp2px(component.appContext, 39f)
    }

    override fun bindContent() {
        val entity = item
        // Both branches set visibility, because a recycled holder may still carry the previous
        // row's state; only MASTER yields true.
        val showLabel = when (entity.userType) {
            MicUserType.MASTER -> {
                ivLabel.visibility = View.VISIBLE
                true
            }
            else -> {
                ivLabel.visibility = View.GONE
                false
            }
        }
        tvNameAndContent.run {
            val tipText = "${entity.fromUserName}: "
            val spannable = "$tipText${entity.text}"
            // The full string starts with tipText, so this is 0; for name "Ann" and text "hi" the
            // string is "Ann: hi" and the name span covers 0 to 5.
            val tipIndex = spannable.indexOf(tipText)
            val spannableString = SpannableString(spannable)
            // Standard(first, rest) indents only the first line by marginTextLeft; wrapped lines
            // start at 0 and run under the label.
            if (showLabel) spannableString.setSpan(
                LeadingMarginSpan.Standard(marginTextLeft, 0),
                0,
                spannable.length,
                0
            )
            spannableString.setSpan(
                VideoNameClickSpan(this@LiveVideoIMMessageHolder, entity),
                tipIndex,
                tipIndex + tipText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = spannableString
            // LinkMovementMethod routes taps to clickable spans in the text, and a highlight
            // colour of 0 leaves the tapped range unhighlighted.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0
        }
    }
}
