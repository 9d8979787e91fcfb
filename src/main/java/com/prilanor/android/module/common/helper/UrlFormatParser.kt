/*
 * Turns "[text](url)" markdown links into clickable link spans, optionally each preceded by an
 * icon, while keeping the surrounding text. It can also strip the links down to their text. Both
 * methods share one regex, which is non-greedy and matches across newlines, so several links in
 * one string are matched separately.
 */
package com.prilanor.android.module.common.helper

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.view.common.AppResources
import app.spannable.span.CenteredImageSpan
import app.spannable.span.LinkSpan
import com.prilanor.android.module.common.R
import kotlin.text.MatchResult
import kotlin.text.Regex

object UrlFormatParser {
    // [text](url)
    private val markdownLinkPattern: Regex = "\\[([\\s\\S]*?)\\]\\(([\\s\\S]*?)\\)".toRegex()

    /**
     * url文本格式化
     *
     * @param markdownString [text](url)类型文本
     * @param urlImageResId url小图标
     * @param urlTextColor url文本字体颜色
     */
    fun toClickableText(
        markdownString: String?,
        @DrawableRes urlImageResId: Int? = null,
        @ColorInt urlTextColor: Int = AppResources.getColor(R.color.blue_9bf6),
    ): CharSequence {
        // Null or empty input yields an empty string rather than a span.
        if (markdownString.isNullOrEmpty()) {
            return ""
        }
        // Builds the replacement for one match. If no icon id was given or the drawable cannot be
        // loaded, it returns the link span alone; otherwise it returns a "_" placeholder drawn as
        // a centered image, then a space, then the link.
        val transform: (MatchResult) -> CharSequence = transform@{
            val text = it.groupValues.getOrNull(1) ?: ""
            val url = it.groupValues.getOrNull(2) ?: ""
            val span = LinkSpan(text, url, urlTextColor)
            if (urlImageResId == null) return@transform span.toSpannable()
            val context = AppResources.getApplication()
            val imageDrawable = ContextCompat.getDrawable(context, urlImageResId)
                ?: return@transform span.toSpannable()

            SpannableStringBuilder().apply {
                // An image span draws nothing without bounds, so the drawable's intrinsic size is
                // used.
                imageDrawable.setBounds(0, 0, imageDrawable.intrinsicWidth, imageDrawable.intrinsicHeight)
                val imageSpan = CenteredImageSpan(imageDrawable)
                val imageText = SpannableString("_").apply {
                    setSpan(imageSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                append(imageText)
                append(" ")
                append(span.toSpannable())
            }
        }
        // Like Regex.replace, but keeps the spans of the replaced parts
        var match = markdownLinkPattern.find(markdownString) ?: return markdownString
        // For example, with "a [x](u) b", the match covers indices 2..8: "a " is copied, then the
        // link, lastStart becomes 9, no next match exists, and the tail " b" is appended below.
        val length = markdownString.length
        val builder = SpannableStringBuilder()
        var lastStart = 0
        // Each pass copies the plain text before the match and then its span. The loop stops once
        // no further match exists or the end of the string is reached.
        do {
            builder.append(markdownString, lastStart, match.range.first)
            builder.append(transform(match))
            lastStart = match.range.last + 1
            val next = match.next()
            if (next != null) {
                match = next
            }
        } while (lastStart < length && next != null)
        // Copies any plain text that follows the last link.
        if (lastStart < length) {
            builder.append(markdownString, lastStart, length)
        }
        return builder
    }

    /**
     * 去除[text](url)中url格式化
     *
     * @param markdownString [text](url)类型文本
     */
    fun toPlainText(markdownString: String?): String {
        if (markdownString.isNullOrEmpty()) return ""
        // Keeps only the text group, so "see [docs](u)" becomes "see docs".
        return markdownLinkPattern.replace(markdownString) {
            it.groupValues.getOrNull(1) ?: ""
        }
    }
}
