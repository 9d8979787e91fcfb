/*
 * Clears the entity's checked flag when its animator fires this callback.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator
import com.selvinor.module.editing.designer.entity.MainTrackEntity

internal class RemoveMainTrackBarListener(private val entity: MainTrackEntity) :
    (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        entity.isChecked = false
    }
}
