package com.prilanor.android.module.school.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler

import com.prilanor.android.data.Size2D

import app.base.core.image.GlideTargetAgent
import com.prilanor.android.glide.ImageLoader2

class BitmapLoader(
    private val context: Context,
) {

    interface BitmapLoadCallback {
        fun onLoaded(bitmap: Bitmap)
    }

    private val glideLoader: ImageLoader2 by lazy { ImageLoader2.obtain(context) }
    private val canvas: Canvas by lazy { Canvas() }
    private var bitmap: Bitmap? = null

    fun loadBitmap(url: String, size: Int, callback: BitmapLoadCallback) {
        glideLoader.loadInto(
            object : GlideTargetAgent {
                override fun onDrawableReady(drawable: Drawable) {
                    // The bitmap is created only for the first ready drawable. Later loads draw
                    // into the same bitmap at that first size, and every callback receives this
                    // same instance.
                    if (bitmap == null) {
                        bitmap = Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888,
                        )
                    }
                    bitmap?.apply {
                        // Clears the previous image so it cannot show through transparent pixels
                        // of the new one.
                        eraseColor(Color.TRANSPARENT)
                        canvas.setBitmap(this)
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        drawable.draw(canvas)
                        callback.onLoaded(this)
                    }
                }

                // Always requests a square target of size by size.
                override fun getTargetSize() = Size2D(size, size)

                override fun getHandler(): Handler? {
                    return null
                }

                // Failures are ignored and the callback is never invoked.
                override fun onLoadFailed() {}
            },
            null,
            0,
            0,
        ).request.apply {
            this.url = url
            load()
            started = true
        }
    }
}
