/*
 * Shows a text collapsed to at most two lines with a tappable expand label after it, and switches
 * to the full text followed by a tappable close label when that label is tapped. The label texts,
 * the spacing and the label colour come from XML attributes. setExpandText stores the text and
 * posts BuildLayoutRunnable. The expand span posts ExpandRunnable, and the close span posts
 * BuildLayoutRunnable again. BuildLayoutRunnable counts lines with the companion's buildLayout, so
 * its line counts follow the view's own paint, padding and line spacing.
 */
package com.prilanor.android.module.school.widgets

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.prilanor.android.module.school.R

import android.text.SpannableStringBuilder

class BehindExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0) {

    /**
     * Public field as well as property. Changing it after construction does not alter
     * expandSpannableText, which already holds the label read at construction.
     */
    @JvmField
    var expandText: String? = "展开"
    private var closeText: String? = "收起"
    private var behindSpacing: String? = " "

    /**
     * Copied into both label spans during construction, so later assignments do not recolour the
     * labels.
     */
    @ColorInt
    var behindTextColor: Int = Color.BLACK

    /**
     * Fixed collapsed height in lines, not read from attributes.
     */
    private val collapsedLines: Int = 2
    /**
     * Full text last passed to setExpandText. Both runnables rebuild the shown text from it, so
     * switching between the two forms keeps the original text.
     */
    private var displayText: String = ""

    /**
     * Runs the given action on tap and draws its text in textColor, without the underline links
     * normally get.
     */
    private class ColorClickSpan(val clickAction: () -> Unit) : ClickableSpan() {
        @ColorInt
        var textColor: Int = Color.BLACK
        override fun onClick(widget: View) {
            clickAction()
        }

        /**
         * super applies the default link colour and underline, and both are overwritten
         * afterwards.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = textColor
        }
    }

    /**
     * Attributes that are absent keep the defaults above, and the colour falls back to black.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BehindExpandTextView)
        behindTextColor = typedArray.getColor(R.styleable.BehindExpandTextView_behindTextColor, Color.BLACK)
        typedArray.getString(R.styleable.BehindExpandTextView_expandText)?.let {
            expandText = it
        }
        typedArray.getString(R.styleable.BehindExpandTextView_closeText)?.let {
            closeText = it
        }
        typedArray.getString(R.styleable.BehindExpandTextView_behindSpacing)?.let {
            behindSpacing = it
        }
        typedArray.recycle()
    }

    // Built from the texts read above so the spans cover the whole text
    private val closeSpannableText = SpannableString(closeText)
    private val expandSpannableText = SpannableString(expandText)

    /**
     * The close label collapses the text again and the expand label shows it in full. Each action
     * is posted rather than run inside the click.
     */
    init {
        closeSpannableText.setSpan(ColorClickSpan {
            post(BuildLayoutRunnable(this))
        }.apply {
            textColor = behindTextColor
        }, 0, closeText!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        expandSpannableText.setSpan(ColorClickSpan {
            post(ExpandRunnable(this))
        }.apply {
            textColor = behindTextColor
        }, 0, expandText!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // BuildLayoutRunnable shortens the text itself, so the view must not also truncate the
        // expanded form.
        maxLines = Int.MAX_VALUE
        // Without a movement method the clickable spans would not receive taps. The transparent
        // highlight hides the tap background.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    /**
     * Posting delays the build until the view has been laid out. If the content width is still
     * zero or less when it runs, the full text is shown uncut.
     */
    fun setExpandText(text: String) {
        this.displayText = text
        post(BuildLayoutRunnable(this))
    }

    /**
     * Collapsed form: the whole text when it fits in collapsedLines, otherwise as much of it as
     * fits with "…", the spacing and the expand label.
     */
    private class BuildLayoutRunnable(private val view: BehindExpandTextView) : Runnable {
        override fun run() {
            val text = view.displayText
            // With no usable width, or when the whole text fits in collapsedLines, the text is
            // shown as is with no label.
            if (view.width - view.paddingLeft - view.paddingRight <= 0
                    || buildLayout(view, text).lineCount <= view.collapsedLines) {
                view.text = text
                return
            }
            val suffix = SpannableStringBuilder("…").append(view.behindSpacing ?: "").append(view.expandSpannableText)
            // Starts from the character offset where the last allowed line ends, then drops one
            // character at a time until text plus suffix fits. For example, if line two ends at
            // offset 40, the tries are 40, 39, 38 and so on.
            var end = buildLayout(view, text).getLineEnd(view.collapsedLines - 1)
            while (end > 0) {
                // Trailing newlines are removed so that the suffix is not pushed onto a line of
                // its own.
                val candidate = SpannableStringBuilder(text.substring(0, end).trimEnd('\n')).append(suffix)
                if (buildLayout(view, candidate).lineCount <= view.collapsedLines) {
                    view.text = candidate
                    return
                }
                end--
            }
            // Reached only when not even one character fits beside the suffix.
            view.text = suffix
        }
    }

    /** Expanded form: the whole text, the spacing and the close label. */
    private class ExpandRunnable(private val view: BehindExpandTextView) : Runnable {
        override fun run() {
            view.text = SpannableStringBuilder(view.displayText).append(view.behindSpacing ?: "").append(view.closeSpannableText)
        }
    }

    companion object {
        /**
         * Lays out text at the view's content width with its paint and line spacing and no extra
         * font padding, so lineCount tells how many lines the view would need. The only caller
         * checks first that this width is positive.
         */
        internal fun buildLayout(view: BehindExpandTextView, showText: CharSequence?) = StaticLayout(
            showText,
            view.paint,
            view.width - view.paddingLeft - view.paddingRight,
            Layout.Alignment.ALIGN_NORMAL,
            view.lineSpacingMultiplier,
            view.lineSpacingExtra,
            false,
        )
    }
}
