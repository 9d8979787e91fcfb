/*
 * Casts the given margin to Int, sets it as the held params' bottom margin, and reapplies them to
 * llMenu.
 */
package com.selvinor.module.editing.material.old.videolib

import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.media_frag_video_lib.*

class MenuMarginConsumer(private val lp: ConstraintLayout.LayoutParams,
                         private val fragment: MediaVideoLibFragment
) : (Any) -> Unit {

    // 菜单栏 margin 改变时更新其布局参数
    override fun invoke(margin: Any) {
        lp.bottomMargin = margin as Int
        // Reassigning layoutParams makes llMenu lay out again with the new margin.
        fragment.llMenu.layoutParams = lp
    }
}
