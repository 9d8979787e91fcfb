/*
 * Holds a context plus a lazily created Glide request factory, logger and reusable Canvas, and a
 * nullable bitmap slot; BitmapCallback is how a loaded Bitmap gets handed back, as
 * BitmapLoadCallback does.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.glide.target.GlideRequestFactory
import app.log2.Logger

class GlideBitmapLoader(val context: Context) {

    val logcat by lazy { Logger(this.javaClass.simpleName, null) }

    val glideLoader: GlideRequestFactory by lazy { GlideRequestFactory.from(context) }

    val transformCanvas: Canvas by lazy { Canvas() }

    var bitmap: Bitmap? = null

    interface BitmapCallback {

        fun onBitmapLoaded(bitmap: Bitmap)
    }
}
