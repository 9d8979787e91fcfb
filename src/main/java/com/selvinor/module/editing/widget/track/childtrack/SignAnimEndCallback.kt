/*
 * Sets the given entity's signAnim flag to false when the animation it is attached to ends; the
 * Animator argument is not used.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.animation.Animator
import com.selvinor.module.editing.designer.entity.ChildTrackEntity

private class SignAnimEndCallback

    : Function1<Animator, Unit> {

    private val entity: ChildTrackEntity

    constructor(entity: ChildTrackEntity) {
        this.entity = entity
    }

    override operator fun invoke(animator: Animator) {
        this.entity.signAnim = false
    }
}
