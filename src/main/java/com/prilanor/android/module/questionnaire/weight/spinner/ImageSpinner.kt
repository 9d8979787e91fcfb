/*
 * Lays out up to nine ImageViews as a grid of span columns, placed between span + 1 one-pixel
 * guide views that mark the column edges. In weight mode the guides spread across the parent by
 * horizontal bias; otherwise they sit at fixed left margins. bindData reuses item views through
 * IDs generated once, creates any that are missing, and hands each view to the listener to fill.
 * It then removes the views past the end of the data.
 */
package com.prilanor.android.module.questionnaire.weight.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import questionnaire.spinner.ImageSpinnerClickListener
import questionnaire.spinner.SpinnerItemListener
import app.shared.common.module.questionnaire.widget.spinner.SpinnerOutlineProvider
import app.ui.effect.ViewUtils2

class ImageSpinner @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context, attr, 0) {

    var listener: SpinnerItemListener? = null
    var weight = false
    var lineCount = 0
    var span = 2
    val maxItems = 9
    /**
     * The nine item IDs and ten guide IDs stay fixed for the view's life, so bindData can find
     * earlier views with getViewById.
     */
    private val ids: ArrayList<Int> by lazy { ArrayList() }
    private val linesId: ArrayList<Int> by lazy { ArrayList() }

    var space = ViewUtils2.dpToPx(context, 4f)
    var itemWeight = ViewUtils2.dpToPx(context, 80f)
    var itemRatio = "8:11"

    init {
        var i = 0
        do {
            i++
            ids.add(View.generateViewId())
            linesId.add(View.generateViewId())
        } while (i < maxItems)
        // This extra guide ID gives span + 1 guides, so span must stay at or below 9 for
        // linesId[span] to exist.
        linesId.add(View.generateViewId())
    }

    fun bindData(data: List<Any>) {
        // The guides are rebuilt only when span has changed since the last bind; a change to
        // weight or itemWeight alone does not rebuild them. removeAllViews also drops the item
        // views, which the loop below then recreates.
        if (lineCount != span + 1) {
            removeAllViews()
            lineCount = span + 1
            for (i in 0..span) {
                val line = View(context).also { it.id = linesId[i] }
                val lp1 = ConstraintLayout.LayoutParams(1, 1)
                lp1.startToStart = 0
                lp1.topToTop = 0
                if (weight) {
                    lp1.endToEnd = 0
                    // Example: span 2 puts the guides at bias 0, 0.5 and 1.
                    lp1.horizontalBias = i.toFloat() / span
                } else {
                    // Example: with itemWeight 80dp and space 4dp, guide i sits i * 88dp from the
                    // start.
                    lp1.leftMargin = i * (itemWeight + 2 * space)
                }
                line.layoutParams = lp1
                addView(line)
            }
        }

        data.forEachIndexed { index, item ->
            if (index >= maxItems) return@forEachIndexed

            var itemView = getViewById(ids[index])
            if (itemView == null) {
                val isFirstLine = index < span
                // item with ratio
                val topRef = if (isFirstLine) LayoutParams.PARENT_ID else ids[index - span]
                val itemLP = ConstraintLayout.LayoutParams(0, 0)
                itemLP.dimensionRatio = itemRatio
                // Column index % span lies between guide index % span and the guide after it.
                itemLP.startToStart = linesId[index % span]
                itemLP.endToEnd = linesId[(index % span) + 1]
                itemLP.setMargins(space, space, space, space)
                // top constraint
                if (isFirstLine) {
                    itemLP.topToTop = topRef
                } else {
                    itemLP.topToBottom = topRef
                    itemLP.topMargin = 2 * space
                }


                // In weight mode the width stays 0, so it fills the space between the guides; in
                // both modes the height comes from itemRatio.
                if (!weight) {
                    itemLP.width = itemWeight
                }
                itemView = ImageView(context).apply {
                    id = ids[index]
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = itemLP
                    clipToOutline = true
                    outlineProvider = SpinnerOutlineProvider(this)
                    addView(this)
                }
            }

            // Each bind replaces the click listener, so clicks carry the current index and item.
            listener?.onItemChanged(itemView, index, item)
            itemView.setOnClickListener(ImageSpinnerClickListener(this@ImageSpinner, itemView, index, item))
        }

        if (data.size < maxItems) {
            for (i in data.size until maxItems) {
                // The loop stops at the first missing ID because items are created in index order.
                val itemView = getViewById(ids[i]) ?: break
                removeView(itemView)
            }
        }

    }
}
