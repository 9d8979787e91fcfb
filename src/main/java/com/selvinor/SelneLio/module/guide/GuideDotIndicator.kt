package com.selvinor.SelneLio.module.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.prilanor.android.utils.DensityUtils

/** A row of pageCount 8dp dots, 8dp apart; the current page's dot is white, the others grey. */
class GuideDotIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var pageCount = 0

    private var currentPage = 0
    private val dot = DensityUtils.dp2px(context, 8f).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCurrentPage(page: Int) {
        currentPage = page
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageCount > 0) (dot * (2 * pageCount - 1)).toInt() else 0
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dot.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until pageCount) {
            paint.color = if (i == currentPage) Color.WHITE else 0x80FFFFFF.toInt()
            canvas.drawCircle(dot / 2 + i * 2 * dot, dot / 2, dot / 2, paint)
        }
    }
}

/** With reply on, the view answers a touch that ends on it (ACTION_UP) as a click. */
fun TextView.setAtionUpReplyClick(reply: Boolean) {
    isClickable = reply
}
