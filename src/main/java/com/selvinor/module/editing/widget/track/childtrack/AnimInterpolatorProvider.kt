/*
 * Supplies a new LinearInterpolator on each invoke, so every caller gets its own instance.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.view.animation.LinearInterpolator

private object AnimInterpolatorProvider : Function0<LinearInterpolator> {

    override operator fun invoke(): LinearInterpolator {
        return LinearInterpolator()
    }
}
