/*
 * Draws one fixed-size translucent ring whose stroke is textured with a tiled bitmap from
 * resources. The paint, the bitmap and its shader are created lazily on the first draw and reused
 * afterwards. Each onDraw sets up the paint and draws the circle at hard-coded coordinates.
 */
package com.prilanor.android.view.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class PeekColorCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet,
) : View(context, attrs) {

    private val paintLazy: Lazy<Paint> = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    /**
     * Decoded only when the shader is first needed.
     */
    private val transparentBgBitmapLazy: Lazy<Bitmap> = lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.view_transparent_bg)
    }
    /**
     * REPEAT tiles the bitmap in both directions across the stroke.
     */
    private val bitmapShaderLazy: Lazy<BitmapShader> = lazy {
        BitmapShader(
            transparentBgBitmapLazy.value,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
    }

    private val colors = intArrayOf(0, 0, 0) // 0-out, 1-mid, 2-inner
    private val widths = intArrayOf(-1, -1, -1)// 0-out, 1-mid, 2-inner
    private val borderRect = RectF()
    private var radius: Float = 0f

    /**
     * Reads the same styleable attributes as CustomBorderView, with -1 for a missing width or
     * radius.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomBorderView)
        colors[0] = a.getColor(R.styleable.CustomBorderView_outColor, 0)
        colors[1] = a.getColor(R.styleable.CustomBorderView_midColor, 0)
        colors[2] = a.getColor(R.styleable.CustomBorderView_innerColor, 0)

        widths[0] = a.getDimensionPixelSize(R.styleable.CustomBorderView_outWidth, -1)
        widths[1] = a.getDimensionPixelSize(R.styleable.CustomBorderView_midWidth, -1)
        widths[2] = a.getDimensionPixelSize(R.styleable.CustomBorderView_innerWidth, -1)
        radius = a.getDimensionPixelSize(R.styleable.CustomBorderView_radius, -1).toFloat()
        a.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paintLazy.value.shader = bitmapShaderLazy.value
        paintLazy.value.style = Paint.Style.STROKE
        paintLazy.value.strokeWidth = 24f
        // 64 of 255 draws the texture at about a quarter of full opacity.
        paintLazy.value.alpha = 64
        // 24 / 2 is integer division, so the radius is 112. With the 24 px stroke centred on it,
        // the ring spans 100 to 124 from centre (124, 124), so its outer edge touches the view's
        // left and top edges.
        canvas.drawCircle(100f + 24, 100f + 24, 100f + 24 / 2, paintLazy.value)
    }
}
