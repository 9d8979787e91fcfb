/*
 * Casts each value to Float and passes it to the container timeline's onTimeChanged, with the
 * final flag true only when the value exactly equals endValue.
 */
package com.selvinor.module.editing.widget.track.childtrack

import app.util.AppUtils

private class OnClickTimeCallback : Function1<Any, Unit> {
    private val container: ChildTrackContainer

    private val endValue: Float

    constructor(container: ChildTrackContainer, endValue: Float) {
        this.container = container
        this.endValue = endValue
    }

    override operator fun invoke(value: Any) {
        this.container.timeline.onTimeChanged(null, (value as Float).toFloat(), false, ((value as Number).toFloat() == this.endValue))
    }
}
