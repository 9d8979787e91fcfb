/*
 * Returns 4 dp converted to pixels as a Float, recomputed on every invoke.
 */
package com.selvinor.module.editing.widget.track.childtrack

import app.util.AppUtils

private object SignIntervalProvider : Function0<Float> {

    override operator fun invoke(): Float {
        return AppUtils.dpToPx(4).toFloat()
    }
}
