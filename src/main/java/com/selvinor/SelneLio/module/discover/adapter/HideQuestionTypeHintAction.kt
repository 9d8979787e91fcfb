/*
 * Resets the question-type hint by marking it hidden and collapsing its layout to zero alpha and
 * scale.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.widget.LinearLayout
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class HideQuestionTypeHintAction(private val vh: VH) : (() -> LinearLayout) {

    override fun invoke(): LinearLayout {
        vh.hintShown = false
        return vh.llQuestionTypeHint!!.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
        }
    }
}
