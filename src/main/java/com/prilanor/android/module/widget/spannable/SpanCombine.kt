/*
 * Builds styled text piece by piece into one SpannableStringBuilder; every append becomes a
 * SpannableBuilder that is configured, built and then appended. When made from a TextView, it also
 * records those pieces, so flush can enable span clicks if any piece has an onClick, then set the
 * text and empty builder for reuse. When made from a Context alone, flush does nothing and callers
 * read builder directly.
 */
package com.prilanor.android.module.widget.spannable

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.spannable.SpanAppender
import app.spannable.SpannableBuilder
import app.spannable.span.CenteredImageSpan
import com.prilanor.android.module.widget.spannable.style.ImageAlign
import app.util.AppUtils

class SpanCombine(val context: Context) : SpanAppender {
    constructor(view: TextView) : this(view.context) {
        this.textView = view
        spans = arrayListOf()
    }

    val builder = SpannableStringBuilder()
    private var textView: TextView? = null
    private var spans: ArrayList<SpannableBuilder>? = null
    /**
     * Text is set before the initializer and build runs after it, so the initializer can change
     * both the text and the spans before building.
     */
    override fun appendClickable(text: CharSequence, initializer: ((SpannableBuilder) -> Unit)?) {
        val span = SpannableBuilder(context)
        span.text = text
        initializer?.invoke(span)
        span.build()
        builder.append(span)
        spans?.add(span)
    }

    override fun appendImage(
        res: Int, align: ImageAlign,
        initializer: (SpannableBuilder.() -> Unit)?
    ) {
        // A single "_" is the placeholder the image span covers. If the drawable cannot be loaded,
        // the lambda returns early: "_" is still appended as plain text, and the caller's
        // initializer is skipped.
        appendClickable("_") {
            val drawable = ContextCompat.getDrawable(it.context, res) ?: return@appendClickable
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            when (align) {
                ImageAlign.CENTER -> it.spans.add(CenteredImageSpan(drawable))
                ImageAlign.BOTTOM -> it.spans.add(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM))
                ImageAlign.BASELINE -> it.spans.add(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE))
            }
            initializer?.invoke(it)
        }
    }

    override fun appendText(text: CharSequence) {
        appendClickable(text)
    }

    fun flush() {
        val textView = textView ?: return
        val spans = spans ?: return
        // One clickable piece is enough to enable clicks, so the loop stops at the first one.
        for (span in spans) {
            if (null != span.onClick) {
                AppUtils.enableSpanClick(textView)
                break
            }
        }
        spans.clear()
        textView.text = builder
        builder.clear()
    }
}
