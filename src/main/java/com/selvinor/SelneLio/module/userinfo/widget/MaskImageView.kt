/*
 * Draws the image as usual, then fills the whole canvas with one color, so a translucent color
 * tints the picture. The color comes from the mask_color attribute; the default of 0 is fully
 * transparent and changes nothing.
 */
package com.selvinor.SelneLio.module.userinfo.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selvinor.SelneLio.R

class MaskImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    var maskColor: Int = 0
        set(value) {
            field = value
            // Redraw so the new tint shows at once.
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MaskImageView).apply {
            maskColor = getColor(R.styleable.MaskImageView_mask_color, maskColor)
            recycle()
        }
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        canvas?.drawColor(maskColor)
    }
}
