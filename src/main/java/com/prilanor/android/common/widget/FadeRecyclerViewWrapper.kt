/*
 * A RecyclerViewWrapper whose top and bottom fading-edge strengths can be pinned to fixed values.
 */
package com.prilanor.android.common.widget

import android.content.Context
import android.util.AttributeSet
import com.prilanor.android.view.recycler.RecyclerViewWrapper

class FadeRecyclerViewWrapper(context: Context?, attrs: AttributeSet?) : RecyclerViewWrapper(context, attrs) {

    /**
     * -1f means "use the superclass strength"; any other value is returned unchanged.
     */
    var topFadeStrength = -1f
    var bottomFadeStrength = -1f

    override fun getTopFadingEdgeStrength(): Float {
        return if (topFadeStrength == -1f) super.getTopFadingEdgeStrength() else topFadeStrength
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return if (bottomFadeStrength == -1f) super.getBottomFadingEdgeStrength() else bottomFadeStrength
    }

    /**
     * This runs after the initializers, so bottom starts at 0f and no bottom fade is drawn.
     */
    init {
        bottomFadeStrength = 0f
    }
}
