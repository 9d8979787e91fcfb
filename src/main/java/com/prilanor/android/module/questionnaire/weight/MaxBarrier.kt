/*
 * Caps the maxWidth of each visible referenced TextView at its distance to one edge of this
 * helper, with the edge chosen by type, and recomputes the caps on every layout pass. The type
 * comes from the styled attribute or from the setter, which requests a new layout. When a cap
 * changes, a BarrierLayoutRunnable bound to this helper is posted to that TextView.
 */
package com.prilanor.android.module.questionnaire.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintHelper
import app.questionnaire.barrier.BarrierLayoutRunnable
import com.prilanor.android.R

class MaxBarrier @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : ConstraintHelper(context, attr, 0) {

    companion object {
        const val TYPE_LEFT = 0
    }

    /**
     * -1, or any value outside 0..3, leaves the width uncapped at Int.MAX_VALUE.
     */
    var type = -1
        set(value) {
            field = value;requestLayout()
        }

    init {
        val typed = context.obtainStyledAttributes(attr, R.styleable.max_barrire)
        type = typed.getInt(R.styleable.max_barrire_type, -1)
        visibility = View.INVISIBLE
        typed.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        for (id in referencedIds) {
            val view = (parent as? ViewGroup)?.findViewById<View>(id)
            if (view == null || view.visibility == View.GONE) continue
            if (view !is TextView) continue

            // Example: with type 0, a helper left of 300 and a view left of 100 cap the view at
            // 200 px.
            val maxWidth = when (type) {
                0 -> left - view.left
                1 -> view.right - right
                2 -> top - view.top
                3 -> view.bottom - bottom
                else -> Int.MAX_VALUE
            }

            // Posting only on a change keeps a cap that has settled from posting again on every
            // layout.
            if (view.maxWidth != maxWidth) {
                view.maxWidth = maxWidth
                view.post(BarrierLayoutRunnable(this))
            }
        }
    }
}
