/*
 * Renders each Drawable it receives into one bitmap owned by the loader and reports that bitmap
 * through the callback. Repeated loads reuse the same buffer instead of allocating a new one.
 */
package app.editing.track.child

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import app.glide.target.ControlledTarget
import com.prilanor.android.data.Size2D
import com.selvinor.module.editing.widget.track.childtrack.GlideBitmapLoader

class GlideBitmapTarget(
    val loader: GlideBitmapLoader,
    val callback2: GlideBitmapLoader.BitmapCallback,
    val size: Int
) : ControlledTarget() {

    override fun getTargetSize(): Size2D = Size2D(size, size)

    override fun getHandler(): Handler? = null

    override fun redraw(resource: Drawable) {
        // 首次使用时创建 Bitmap，之后复用
        if (loader.bitmap == null) {
            // 使用 Drawable 的内在尺寸创建 Bitmap
            loader.bitmap = Bitmap.createBitmap(
                resource.intrinsicWidth,
                resource.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        loader.bitmap?.let { bitmap ->
            // 直接清除 Bitmap 而不是新建
            bitmap.eraseColor(0)

            // 设置画布并绘制
            loader.transformCanvas.apply {
                setBitmap(bitmap)
                resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                resource.draw(this)
            }.also {
                callback2.onBitmapLoaded(bitmap)
            }
        }
    }

    override fun release() {
    }
}
