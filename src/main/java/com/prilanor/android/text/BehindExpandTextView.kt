/*
 * A TextView subclass that checks its text against a collapsed line budget, closeMaxLines, by
 * laying it out with a StaticLayout at the content width. It also sends taps on clickable spans
 * away from the ordinary click listener. Companion helpers measure and rebuild the text. The
 * action classes call them through runWhenMeasured, which defers work until the view has a
 * measured size. Those actions share this view's animator and foldAnim fields to run height
 * animations.
 */
package com.prilanor.android.text

import android.animation.ValueAnimator
import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.text.InvokeRunnable

class BehindExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /**
         * Returns null when the full layout fits the budget, e.g. 3 lines with closeMaxLines 4;
         * every caller then leaves the text untouched and calls setText only for a non-null
         * result.
         */
        @JvmStatic
        fun truncateToMaxLines(view: BehindExpandTextView): CharSequence? {
            // Create a new layout with no limit on the maximum number of lines
            val layout = view.buildLayout(view.text)
            view.width

            // Nothing to truncate when the text already fits within the desired maximum number of lines
            if (layout.lineCount <= view.closeMaxLines) {
                return null
            } else {
                layout.getLineEnd(view.closeMaxLines - 1)
                throw NullPointerException()
            }
        }

        /**
         * Builds the expanded form of the text as a fresh SpannableStringBuilder, which
         * ExpandTextAction and SetExpandTextAction assign to the view.
         */
        @JvmStatic
        fun buildExpandText(view: BehindExpandTextView): CharSequence {
            view.buildLayout(view.text)
            view.buildLayout(SpannableStringBuilder().append(null).append(null).append(null))
            val builder = SpannableStringBuilder()
            builder.append(null)
            builder.append("")
            return builder
        }
    }

    /**
     * Built on first read by CloseSpanBuilder, not during construction.
     */
    private val closeSpan: SpannableString by lazy(CloseSpanBuilder(this))

    private val expandSpan: SpannableString by lazy(ExpandSpanBuilder(this))

    /**
     * Lays out text at the content width (view width minus horizontal padding) with this view's
     * paint and line spacing and no maxLines limit, so lineCount is the full count; the width only
     * has meaning after measurement, which is why callers go through runWhenMeasured.
     */
    fun buildLayout(
        text: CharSequence
    ): StaticLayout {
        val width = width - paddingLeft - paddingRight
        return StaticLayout(
            text,
            paint, width,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra,
            false
        )
    }

    /**
     * Runs the action at once if either measured dimension is nonzero; otherwise posts it so it
     * runs after the pending layout pass.
     */
    fun runWhenMeasured(action: () -> Unit) {
        // Defer the action until the view has been measured
        if (measuredWidth == 0 && measuredHeight == 0) {
            post(InvokeRunnable(action))
            return
        }
        action.invoke()
    }

    /**
     * Full line count of the current text, ignoring any maxLines, from a new layout on each call.
     */
    fun getOriginLineCount(): Int {
        return buildLayout(text).lineCount
    }

    /**
     * super runs the normal TextView handling first; the span lookup on ACTION_DOWN then latches
     * touchedSpan, which decides for the whole gesture whether events are consumed here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            var span: ClickableSpan? = null
            val text = text
            if (text is Spannable) {
                // Gets the x and y coordinates of the touch event
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Calculate the position in the text view
                x -= totalPaddingLeft
                // Converts view coordinates to layout coordinates, e.g. y=40 with top padding 10
                // and scrollY 5 becomes 35.
                y -= totalPaddingTop
                x += scrollX
                y += scrollY

                // Find the line and character offset of the touch event
                val layout = layout
                val line = layout.getLineForVertical(y)
                // An IndexOutOfBoundsException from the layout lookups is swallowed, leaving span
                // null so the tap counts as off any span.
                try {
                    var offset = layout.getOffsetForHorizontal(line, x.toFloat())
                    if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                        // If the touch point is not on the text, set the offset to -1
                        offset = -1
                    }
                    val spans: Array<ClickableSpan> =
                        text.getSpans(offset, offset, ClickableSpan::class.java)
                    if (spans.isNotEmpty()) {
                        span = spans[0]
                    }
                } catch (e: IndexOutOfBoundsException) { }
            }
            // pressedSpan is cleared on UP or CANCEL, but touchedSpan stays set until the next
            // DOWN so performClick can still read it.
            pressedSpan = span
            touchedSpan = span != null
        } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null
        }
        if (touchedSpan) {
            // Consume the event when a clickable span was touched
            return true
        }
        // Off any span, the pressed state is cleared and the event is consumed only when a click
        // listener is set.
        isPressed = false
        return hasOnClickListeners()
    }

    /**
     * Skips the ordinary click when the gesture began on a clickable span, so the span and the
     * view's listener do not both fire.
     */
    override fun performClick(): Boolean {
        if (!touchedSpan) {
            return super.performClick()
        }
        return false
    }

    @JvmField
    var touchedSpan: Boolean = false
    @JvmField
    var pressedSpan: ClickableSpan? = null
    /**
     * Shared by CloseTextAction and ExpandTextAction, each of which cancels a running animator
     * before replacing it.
     */
    @JvmField
    var animator: ValueAnimator? = null
    /**
     * Collapsed line budget that truncateToMaxLines compares the full line count against.
     */
    @JvmField
    var closeMaxLines: Int = 0
    @JvmField
    var enableClickExpand: Boolean = false
    /**
     * 折叠是否带动画
     */
    @JvmField
    var foldAnim: Boolean = false

    /**
     * Stores the limit at once but truncates only after measurement, because buildLayout needs the
     * view width.
     */
    fun setCloseMaxLines(maxLines: Int) {
        this.closeMaxLines = maxLines
        runWhenMeasured {
            val truncated = truncateToMaxLines(this)
            if (truncated != null) setText(truncated)
        }
    }

    fun setEnableClickExpand(enable: Boolean) {
        this.enableClickExpand = enable
    }

    fun setOnExpandStateListener(listener: ExpandStateListener) {

    }

    /**
     * Read by the expand and close button actions when they create their height actions.
     */
    fun setFoldAnim(animable: Boolean) {
        foldAnim = animable
    }

    interface ExpandStateListener
}
