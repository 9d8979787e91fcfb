package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import app.ui.effect.ViewUtils2

private class Dp2Provider

: Function0<Float> {
    private val context: Context

    constructor(context:Context)  {
        this.context = context
    }

    // 2dp in pixels, taken from a large value to keep the fraction
    override operator fun invoke():Float {
        // The ratio 1.0E8 / 5.0E7 is exactly 2, so changing either constant changes the dp value.
        return (ViewUtils2.dpToPx(this.context, 1.0E8F) / 5.0E7F)
    }
}
