/*
 * When an animation ends, this starts the container coordinator's engine with play(), but only if
 * isPlaying was true at construction and checkedChild holds a non-null entity at that moment.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.animation.Animator
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import kotlin.jvm.internal.Ref

private class OnClickAnimEndCallback

: Function1<Animator, Unit> {
    private val isPlaying: Boolean

    // captured variable, read only when the animation ends
    private val checkedChild: Ref.ObjectRef<ChildTrackEntity?>

    private val container: ChildTrackContainer

    constructor(isPlaying:Boolean, checkedChild:Ref.ObjectRef<ChildTrackEntity?>, container:ChildTrackContainer)  {
        this.isPlaying = isPlaying


        this.checkedChild = checkedChild


        this.container = container
    }

    override operator fun invoke(animator:Animator) {
        if (this.isPlaying && this.checkedChild.element != null) {
            // If the coordinator is null, the !! throws NullPointerException instead of skipping
            // playback.
            val coordinator:EditCoordinator? = this.container.coordinator ; coordinator!!.engine.play()
        }
    }
}
