/*
 * Renders an @mention as one colored span that also returns the mentioned user's id, so the shown
 * name and the id travel together.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

class AtMemberSpan(private val userId: String, private val userName: String, @ColorInt private val color: Int) : ForegroundColorSpan(color), DataBindingSpan<String> {

    override fun spannedText(): CharSequence {
        // The trailing space ends the mention, so text typed next starts outside it.
        val string = SpannableString("@$userName ")
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of this span.
        string.setSpan(this, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string

    }

    override fun bindingData(): String {
        return userId
    }

}
