/*
 * Builds a new Size2D on every invoke from 35 dp and 41 dp, in that argument order, each converted
 * to pixels with the stored context.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import com.prilanor.android.data.Size2D
import app.ui.effect.ViewUtils2

private class SignSizeProvider

: Function0<Size2D> {
    private val context:Context

    constructor(context:Context)  {
        this.context = context
    }

    override operator fun invoke():Size2D {
        return Size2D(ViewUtils2.dpToPx(this.context, 35.0F), ViewUtils2.dpToPx(this.context, 41.0F))
    }
}
