/*
 * When a child-layer animation ends, moves playback progress to the range's in point divided by
 * 1000 and truncated, so an in point of 2500 gives 2.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator
import app.util.AppUtils
import bhb.media.chaos.ChaosRange

internal class ChildLayerAnimEndListener(
    private val container: EditContainer,
    private val range: ChaosRange
) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        container.coordinator.updateProgress((range.inPoint / 1000).toInt())
    }

}
