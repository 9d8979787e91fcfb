/*
 * An Editable factory that attaches the given spans to each new Editable, covering the whole
 * source text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.span

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class NoCopySpanEditableFactory(vararg spans: NoCopySpan) : Editable.Factory() {

    private val spans = spans

    override fun newEditable(source: CharSequence): Editable {
        val spannableEditable = SpannableStringBuilder.valueOf(source)

        spans.forEach {
            // With INCLUSIVE_INCLUSIVE, each span widens as text is inserted at either end.
            spannableEditable.setSpan(it, 0, source.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        return spannableEditable
    }

}
