/*
 * A FrameLayout that caps its measured width and height at optional maximums, read from XML or set
 * in code. Construction reads mfl_maxWidth and mfl_maxHeight into the two properties. onMeasure
 * then shrinks each incoming spec's size to its cap, keeping the spec's mode, before FrameLayout
 * measures the children.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qcloud.tim.uikit.R

class MaxFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * -1 means no cap. The setter requests a layout so that a new cap takes effect on the next
     * measure.
     */
    var maxWidth: Int = -1
        set(value) {
            field = value
            requestLayout()
        }

    var maxHeight: Int = -1
        set(value) {
            field = value
            requestLayout()
        }

    init {
        val styledAttr = context.obtainStyledAttributes(attrs, R.styleable.MaxFrameLayout)
        maxWidth = styledAttr.getDimensionPixelSize(
            R.styleable.MaxFrameLayout_mfl_maxWidth, maxWidth
        )
        maxHeight = styledAttr.getDimensionPixelSize(
            R.styleable.MaxFrameLayout_mfl_maxHeight, maxHeight
        )
        styledAttr.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(widthMeasureSpec).let {
                // Example: the parent offers 800 px and maxWidth is 600, so the spec passed on is
                // 600 px in the same mode; with 500 px offered, 500 stays.
                if (maxWidth != -1 && it > maxWidth) maxWidth else it
            },
            MeasureSpec.getMode(widthMeasureSpec)
        ), MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(heightMeasureSpec).let {
                if (maxHeight != -1 && it > maxHeight) maxHeight else it
            },
            MeasureSpec.getMode(heightMeasureSpec)
        ))
    }
}
