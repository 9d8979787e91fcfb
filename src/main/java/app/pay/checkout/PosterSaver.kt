/*
 * Renders the view_vip_poster layout off screen at a fixed 375 by 667 dp size and writes it to the
 * given path as a JPEG.
 */
package app.pay.checkout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import app.image.BitmapUtils
import app.util.AppUtils
import com.prilanor.android.module.pay.R

class PosterSaver(context: Context) {
    val posterView: View = LayoutInflater.from(context).inflate(R.layout.view_vip_poster, null)

    fun savePoster(path: String) {
        val width: Int = AppUtils.dpToPx(375f)
        val height: Int = AppUtils.dpToPx(667f)
        posterView.apply {
            measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            // measure and layout must run before the bitmap is created, because width and height
            // stay 0 until layout, and createBitmap rejects a zero size.
            layout(0, 0, measuredWidth, measuredHeight)

            // RGB_565 has no alpha channel, which JPEG does not keep anyway, and uses 2 bytes per
            // pixel.
            val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            draw(canvas)
            BitmapUtils.saveBitmap(
                path,
                bitmap,
                Bitmap.CompressFormat.JPEG
            )
        }
    }
}
