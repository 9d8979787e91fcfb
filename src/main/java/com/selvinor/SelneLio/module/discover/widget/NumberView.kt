/*
 * Draws an integer as text and, when asked, rolls only the changed digits vertically from the old
 * value to the new one. displayedText and charWidths hold the settled value and its per-character
 * widths. While an animation runs, currentText holds the target and glyphs holds one width and
 * vertical offset per target character. setNumber fills that state and starts a ValueAnimator: its
 * updates write the offsets that onDraw reads, and its end listener moves the target into
 * displayedText and clears the animation state. onMeasure sizes the view from the wider of the two
 * width sets.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.animation.addListener
import com.selvinor.SelneLio.R

class NumberView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Per-character state for the target text during an animation: its advance width and its
     * current vertical shift, which runs from 0 to plus or minus the view height.
     */
    private class Glyph(var width: Float, var offsetY: Int = 0)

    private val glyphs = ArrayList<Glyph>()
    private var currentText: String = ""

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    @ColorInt
    private val shadowColor = Color.parseColor("#841200")
    private val shadowRadius = 3f
    private val shadowDy = 2f

    private var duration: Int
    /**
     * Settled text. It stays the old value for the whole animation and is replaced only when the
     * animation ends.
     */
    private var displayedText: String
    /**
     * Advance widths of displayedText's characters, which onMeasure sums for the content width.
     */
    private var charWidths: FloatArray
    private var currentAnimator: Animator? = null

    /**
     * The value being shown or, mid-animation, the value being rolled to, so callers that add to
     * it build on the latest target.
     */
    val num: Int
        get() = (if (currentText.isEmpty()) displayedText else currentText)
            .toInt()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NumberView)
        val viewContext: Context? = getContext()
        // Falls back to 14sp converted to pixels with the view's display metrics when no textSize
        // attribute is set.
        textPaint.textSize = a.getDimension(
            R.styleable.NumberView_android_textSize,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14f,
                (viewContext?.resources ?: Resources.getSystem()).displayMetrics
            )
        )
        textPaint.color = a.getColor(
            R.styleable.NumberView_android_textColor, Color.BLACK
        )
        // Animator duration in milliseconds; it is 500 when the attribute is absent.
        duration = a.getInteger(R.styleable.NumberView_duration, 500)
        displayedText = a.getInteger(R.styleable.NumberView_number, 0).toString()
        charWidths = FloatArray(displayedText.length)
        textPaint.getTextWidths(
            displayedText, charWidths
        )
        a.recycle()
    }

    fun setNumber(newNum: Int, doAnim: Boolean) {
        val newText = newNum.toString()
        // Compares with a running animation's target when there is one, else with the settled text.
        if (newText == (if (currentText.isEmpty()) displayedText else currentText)) {
            return
        }
        // Cancelling a running animator triggers its end listener, which settles the previous
        // target into displayedText and clears glyphs before the new glyphs are added.
        if (currentText.isNotEmpty()) {
            currentAnimator?.cancel()
        }
        val newWidths = FloatArray(newText.length)
        textPaint.getTextWidths(newText, newWidths)
        if (doAnim) {
            currentText = newText
            for (newWidth in newWidths) {
                glyphs.add(Glyph(newWidth))
            }
            // Direction is measured against the settled value. For example, 99 to 100 gives diff
            // 1, so offsets run from 0 up to height and the digits roll upward.
            val diff = newNum - displayedText.toInt()
            val startY: Int
            val endY: Int
            if (diff < 0) {
                startY = 0
                endY = -height
            } else {
                startY = 0
                endY = height
            }
            // Digits are matched from the right. For 99 to 100, offsetCount is 1, so new index 2
            // is compared with old index 1, and the leading 1 has no old counterpart and always
            // rolls in.
            val offsetCount = currentText.length - displayedText.length
            currentAnimator = ValueAnimator.ofInt(startY, endY).also {
                it.duration = duration.toLong()
                it.addUpdateListener {
                    for (i in currentText.indices) {
                        val index = i - offsetCount
                        // Unchanged digits keep offset 0 and stay still.
                        if (index >= 0 && displayedText[index] == currentText[i]) {
                            continue
                        }
                        glyphs[i].offsetY = it.animatedValue as Int
                    }
                    invalidate()
                }
                it.addListener(onEnd = {
                    displayedText = newNum.toString()
                    charWidths = glyphs.map { glyph -> glyph.width }.toFloatArray()
                    glyphs.clear()
                    currentText = ""
                    requestLayout()
                    invalidate()
                })
                it.start()
            }
        } else {
            displayedText = newText
            charWidths = newWidths
        }
        // Re-measures so a longer target fits; onMeasure takes the wider of charWidths and the
        // glyph widths.
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textPaint.setShadowLayer(shadowRadius, 0f, shadowDy, shadowColor)
        val c = 2
        // The baseline sits offY above the bottom padding edge. With ascent -30, descent 8, height
        // 60 and no padding, offY is 11 and y is 49.
        val offY =
            (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent) / c - textPaint.fontMetrics.descent
        val x = paddingLeft.toFloat()
        val y = height - paddingBottom - offY
        if (currentText.isEmpty()) {
            canvas.drawText(displayedText, x, y, textPaint)
            return
        }
        // Uses the same right-aligned digit matching as setNumber; characters are laid out left to
        // right using the target's widths.
        val offsetCount = currentText.length - displayedText.length
        var xUsed = 0f
        currentText.forEachIndexed { index, char ->
            val glyph = glyphs[index]
            // The old digit is drawn height pixels above the new one when offsetY is positive and
            // below it when negative; offsetY moves both together.
            if (index - offsetCount >= 0) {
                canvas.drawText(
                    displayedText[index - offsetCount].toString(),
                    x + xUsed,
                    y - glyph.offsetY,
                    textPaint
                )
            }
            // An unchanged digit keeps offset 0, so its new copy is drawn a full height below the
            // view and only the old copy shows.
            canvas.drawText(
                char.toString(),
                x + xUsed,
                (if (glyph.offsetY < 0) -height else height) + y - glyph.offsetY,
                textPaint
            )
            xUsed += glyph.width
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val wModeSpec = MeasureSpec.getMode(widthMeasureSpec)
        val hModeSpec = MeasureSpec.getMode(heightMeasureSpec)
        val wSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // During an animation glyphs holds the target's widths, so the wider of the old and new
        // text sets the width.
        val textContentWidth = charWidths.sum().toInt().coerceAtLeast(
            glyphs.map { it.width }.sum().toInt()
        )
        val textContentHeight = (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent).toInt()
        val w: Int
        val h: Int

        if (wModeSpec == MeasureSpec.EXACTLY) {
            w = wSpecSize
        } else {
            // With no exact size, the width is the text plus horizontal padding, raised to the
            // suggested minimum and capped by an AT_MOST size.
            val desired = paddingRight + paddingLeft + textContentWidth
            val defaultWidth = suggestedMinimumWidth.coerceAtLeast(desired)
            w = if (wModeSpec == MeasureSpec.AT_MOST) {
                wSpecSize.coerceAtMost(defaultWidth)
            } else {
                defaultWidth
            }
        }

        if (hModeSpec == MeasureSpec.EXACTLY) {
            h = hSpecSize
        } else {
            // Height is the font's ascent-to-descent span plus vertical padding; the suggested
            // minimum height is not applied here.
            val desired = paddingBottom + paddingTop + textContentHeight
            h = if (hModeSpec == MeasureSpec.AT_MOST) {
                desired.coerceAtMost(hSpecSize)
            } else {
                desired
            }
        }
        setMeasuredDimension(w, h)
    }

}
