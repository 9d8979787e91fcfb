/*
 * When the animation starts, sets the bar's cut end to its cut start, so the bar has zero length.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator
import com.selvinor.module.editing.designer.entity.MainTrackEntity

internal class AddMainTrackBarStartListener(private val entity: MainTrackEntity) :
    (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        entity.cutEndTime = entity.cutStartTime
    }
}
