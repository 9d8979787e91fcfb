/*
 * Adapts GlideBitmapLoader's callback interface to a ValueCallback: each loaded bitmap is passed
 * straight to the wrapped callback's onComplete.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.graphics.Bitmap
import com.prilanor.android.data.ValueCallback

class BitmapLoadCallback

    : GlideBitmapLoader.BitmapCallback {

    private val callback: ValueCallback<Bitmap>

    constructor(callback: ValueCallback<Bitmap>) {
        this.callback = callback
    }

    override fun onBitmapLoaded(bitmap:Bitmap) {
        this.callback.onComplete(bitmap)
    }
}
