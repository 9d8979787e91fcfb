/*
 * Casts each value to Float, stores it as the entity's signTop, then calls the container's onHide;
 * a value that is not a Float throws ClassCastException before anything is stored.
 */
package com.selvinor.module.editing.widget.track.childtrack

import com.selvinor.module.editing.designer.entity.ChildTrackEntity

private class SignTopUpdateCallback

    : Function1<Any, Unit> {
    private val entity: ChildTrackEntity

    private val container: ChildTrackContainer

    constructor(entity: ChildTrackEntity, container: ChildTrackContainer) {
        this.entity = entity
        this.container = container
    }

    override operator fun invoke(value: Any) {
        this.entity.signTop = (value as Float).toFloat()
        this.container.onHide()
    }
}
