/*
 * Passes each bitmap that BitmapLoadTarget delivers, including null, to the given lambda
 * unchanged.
 */
package app.pay.checkout

import android.graphics.Bitmap
import app.glide.target.BitmapLoadTarget

class FunctionBitmapCallback(private val callback: (Bitmap?) -> Unit) : BitmapLoadTarget() {

    override fun onBitmap(it: Bitmap?) {
        callback(it)
    }

}
