/*
 * Returns 18 dp converted to pixels through the stored context as a Float, computed anew on each
 * invoke.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import app.ui.effect.ViewUtils2

private class SubtitleSignSizeProvider : Function0<Float> {
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    override operator fun invoke(): Float {
        return ViewUtils2.dpToPx(this.context, 18.0f).toFloat()
    }
}
