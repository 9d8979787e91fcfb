/*
 * Draws a solid maskColor over the image, after the normal drawing. The color comes from the XML
 * attribute mask_color. It falls back to 0, which is fully transparent and leaves the image
 * unchanged.
 */
package com.prilanor.android.module.personal.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.prilanor.android.module.personal.R

class MaskImageView @JvmOverloads constructor(context: Context, set: AttributeSet?) : AppCompatImageView(context, set) {

    var maskColor: Int = 0
        set(value) {
            field = value
            // Redraws at once, so a new color shows without waiting for another layout pass.
            invalidate()
        }

    init {
        context.obtainStyledAttributes(set, R.styleable.MaskImageView).let {
            maskColor = it.getColor(R.styleable.MaskImageView_mask_color, maskColor)
            it.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Drawn after super.draw, so it covers the image; a half-alpha black darkens it by half.
        canvas.drawColor(maskColor)
    }
}
