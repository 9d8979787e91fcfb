/*
 * Appends a time label to a comment, styled with its own size and colour. The label goes after a
 * space on the last line, or on a new line when it would not fit there. setCommentWithTime stores
 * the style and runs appendTime. It defers that call until after layout when the view has no width
 * yet, because createLayout wraps text to the measured width less padding.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.appcompat.widget.AppCompatTextView

/**
 * 视频评论
 */
class VideoCommentTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    @Dimension(unit = Dimension.DP)
    private var timeTextSize = 0

    @ColorInt
    private var timeTextColor = 0

    /**
     * Uses the view's paint and line spacing so that line counts match what the TextView will
     * draw.
     */
    fun createLayout(text: CharSequence): StaticLayout {
        return StaticLayout(
            text, paint, measuredWidth - paddingLeft - paddingRight,
            Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false
        )
    }

    fun setCommentWithTime(
        content: SpannableStringBuilder, timeText: CharSequence,
        timeTextSize: Int,
        timeTextColor: Int
    ) {
        this.timeTextSize = timeTextSize
        this.timeTextColor = timeTextColor
        // Before the first measure the wrap width is not known, so the work is posted to run after
        // layout.
        if (measuredWidth == 0) {
            post {
                appendTime(content, timeText)
            }
        } else {
            appendTime(content, timeText)
        }

    }

    // Puts the time on a new line when appending it to the current line would add a line.
    private fun appendTime(content: SpannableStringBuilder, timeText: CharSequence) {
        // A copy is measured so that content is not changed until the placement is chosen. For
        // example, if content plus " 3h" needs one more line than content plus " ", the time
        // starts a new line.
        val measureText = SpannableStringBuilder(content)
        val layout0 = createLayout(
            measureText.append(" ")
        )
        val layout1 = createLayout(
            measureText.append(timeText)
        )
        if (layout1.lineCount > layout0.lineCount) {
            content.append("\n${timeText}")
        } else {
            content.append(" ${timeText}")
        }
        // Both spans cover the last timeText.length characters, which is the appended time, and
        // the size is read as dp. The passed builder itself is modified and then set as the text.
        content.setSpan(
            AbsoluteSizeSpan(timeTextSize, true), content.length - timeText.length, content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(timeTextColor), content.length - timeText.length, content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = content
    }


}
