/*
 * Draws a filled, rounded content shape with a drop shadow behind a FrameLayout's children and
 * clips the children to that shape. Every property setter calls invalidate, which re-applies the
 * caller's padding so that setPadding can widen it by the room the shadow needs. onLayout turns
 * the widened padding into contentRect, and onDraw builds the rounded path over it, draws the path
 * with a shadow layer and leaves the canvas clipped.
 */
package com.prilanor.android.view.core.container

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.prilanor.android.view.core.R

class SimpleShadow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var shadowRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A non-zero value here overrides all four per-corner radii in onDraw; leave it at 0 to use
     * them.
     */
    var contentRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    var contentTopLeftRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    var contentTopRightRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    var contentBottomLeftRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    var contentBottomRightRadius = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Negative offsets add padding on the left or top, and positive ones add it on the right or
     * bottom (see setPadding).
     */
    var offsetY = 0f
        set(value) {
            field = value
            invalidate()
        }
    var offsetX = 0f
        set(value) {
            field = value
            invalidate()
        }

    var shadowColor = 0
        set(value) {
            field = value
            invalidate()
        }

    var contentColor = 0
        set(value) {
            field = value
            invalidate()
        }

    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * The padding asked for by callers or layout attributes, without the shadow margin, so the
     * margin can be recomputed instead of added again on each call.
     */
    var realPaddingLeft = paddingLeft
        private set
    var realPaddingTop = paddingTop
        private set
    var realPaddingRight = paddingRight
        private set
    var realPaddingBottom = paddingBottom
        private set

    init {
        // Software rendering lets the shadow layer on the paint appear under the path, which
        // hardware acceleration on older platform levels draws only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false)
        val attr = context.obtainStyledAttributes(
            attrs, R.styleable.SimpleShadow
        )
        shadowRadius = attr.getDimension(
            R.styleable.SimpleShadow_shadowRadius,
            shadowRadius
        )
        contentRadius = attr.getDimension(
            R.styleable.SimpleShadow_contentRadius,
            contentRadius
        )
        contentTopLeftRadius = attr.getDimension(
            R.styleable.SimpleShadow_contentTopLeftRadius,
            contentTopLeftRadius
        )
        contentTopRightRadius = attr.getDimension(
            R.styleable.SimpleShadow_contentTopRightRadius,
            contentTopRightRadius
        )
        contentBottomLeftRadius = attr.getDimension(
            R.styleable.SimpleShadow_contentBottomLeftRadius,
            contentBottomLeftRadius
        )
        contentBottomRightRadius = attr.getDimension(
            R.styleable.SimpleShadow_contentBottomRightRadius,
            contentBottomRightRadius
        )
        offsetY = attr.getDimension(
            R.styleable.SimpleShadow_offsetY,
            offsetY
        )
        offsetX = attr.getDimension(
            R.styleable.SimpleShadow_offsetX,
            offsetX
        )
        shadowColor = attr.getColor(
            R.styleable.SimpleShadow_shadowColor,
            shadowColor
        )
        contentColor = attr.getColor(
            R.styleable.SimpleShadow_contentColor,
            contentColor
        )
        attr.recycle()

        // Re-applies the padding now that shadowRadius and the offsets have been read from the
        // attributes.
        setPadding(realPaddingLeft, realPaddingTop, realPaddingRight, realPaddingBottom)
    }

    private val contentRect = RectF()

    /**
     * Every property setter lands here, so a change in shadow size or offset also resizes the
     * padding, and that in turn requests a new layout and contentRect.
     */
    override fun invalidate() {
        super.invalidate()
        setPadding(realPaddingLeft, realPaddingTop, realPaddingRight, realPaddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = contentColor
        paint.style = Paint.Style.FILL
        paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor)

        path.reset()
        // A single radius wins whenever it is non-zero; otherwise the array gives x and y radii
        // for each corner, clockwise from top-left.
        if (contentRadius != 0f) {
            path.addRoundRect(contentRect, contentRadius, contentRadius, Path.Direction.CW)
        } else {
            path.addRoundRect(
                contentRect,
                floatArrayOf(
                    contentTopLeftRadius,
                    contentTopLeftRadius,
                    contentTopRightRadius,
                    contentTopRightRadius,
                    contentBottomRightRadius,
                    contentBottomRightRadius,
                    contentBottomLeftRadius,
                    contentBottomLeftRadius
                ),
                Path.Direction.CW
            )
        }
        canvas.drawPath(path, paint)
        // Children are drawn after onDraw on the same canvas, so this clip keeps them inside the
        // rounded shape.
        canvas.clipPath(path)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The content area sits inside the widened padding, in scrolled coordinates, so the shadow
        // falls in the padding margin.
        contentRect.set(
            (paddingLeft + scrollX).toFloat(),
            (paddingTop + scrollY).toFloat(),
            (right - left - paddingRight + scrollX).toFloat(),
            (bottom - top - paddingBottom + scrollY).toFloat()
        )
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        realPaddingLeft = left
        realPaddingTop = top
        realPaddingRight = right
        // Example: shadowRadius 10, offsetX -4, offsetY 6 and requested padding 0 give left 14,
        // top 10, right 10 and bottom 16, with fractions truncated by toInt.
        realPaddingBottom = bottom
        // 为阴影预留空间
        super.setPadding(
            left + (shadowRadius - offsetX.coerceAtMost(0f)).toInt(),
            top + (shadowRadius - offsetY.coerceAtMost(0f)).toInt(),
            right + (offsetX.coerceAtLeast(0f) + shadowRadius).toInt(),
            bottom + (shadowRadius + offsetY.coerceAtLeast(0f)).toInt()
        )
    }
}
