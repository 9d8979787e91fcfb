/*
 * Converts 1.5 dp to pixels with the stored context and returns the result as a Float, recomputed
 * on every invoke.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import app.ui.effect.ViewUtils2

private class LineHeightProvider: Function0<Float> {

	private val context: Context

	constructor(context: Context) {
		this.context = context

	}

	override operator fun invoke(): Float {
		return ViewUtils2.dpToPx(this.context, 1.5f).toFloat()
	}
}
