/*
 * Holds an ImageLoader2 for the context and a reusable Canvas, both created on first use, plus the
 * current bitmap, and declares the callback that receives a loaded Bitmap.
 */
package selnelio.medialib.module.editv2.coordinator.track.childtrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import com.prilanor.android.glide.ImageLoader2
import app.log2.Logger

class GlideBitmapLoader(private val context: Context) {

    private val logcat by lazy { Logger.create(this) }

    private val glideLoader by lazy {
        ImageLoader2.get(context)
    }

    val transformCanvas by lazy {
        Canvas()
    }

    var bitmap: Bitmap? = null

    interface BitmapCallback {
        fun onBitmapLoaded(bitmap: Bitmap)
    }

}
