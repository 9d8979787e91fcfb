/*
 * Loads an image URL with Glide at a square size, draws the result into one bitmap held by the
 * loader and passes that bitmap to the callback. The canvas and the bitmap are created once and
 * reused by every later load. Each load erases and redraws the same bitmap before the callback
 * runs.
 */
package com.prilanor.android.module.school.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapLoader(
    private val context: Context,
) {

    interface BitmapLoadCallback {
        fun onLoaded(bitmap: Bitmap)
    }

    /**
     * Created on first use and pointed at the shared bitmap on each load.
     */
    private val canvas: Canvas by lazy { Canvas() }
    /**
     * Sized from the first drawable that arrives. Later loads draw into this same bitmap, so a
     * callback that keeps the reference sees its pixels replaced.
     */
    private var bitmap: Bitmap? = null

    fun loadBitmap(url: String, size: Int, callback: BitmapLoadCallback) {
        // Always requests a square target of size by size; failures are ignored and the callback
        // is never invoked.
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>(size, size) {
            override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                if (bitmap == null) {
                    // Drawables without an intrinsic size report -1, and createBitmap rejects
                    // sizes below 1.
                    bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth.coerceAtLeast(1),
                        drawable.intrinsicHeight.coerceAtLeast(1),
                        Bitmap.Config.ARGB_8888,
                    )
                }
                bitmap?.apply {
                    // Clearing first keeps the previous image from showing through transparent
                    // areas.
                    eraseColor(Color.TRANSPARENT)
                    canvas.setBitmap(this)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.draw(canvas)
                    callback.onLoaded(this)
                }
            }

            // Nothing is released here, because the drawn bitmap belongs to this loader and not to
            // the request.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
