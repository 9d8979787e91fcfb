/*
 * Draws a sticker's span on the seek bar only while the handle is pressed. It draws a fill, two
 * handle bitmaps at the edges, and lines along the top and bottom, all shifted by the drag
 * position.
 */
package app.tpl.edit.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.log2.Logger
import tpl.edit.engine.SeekHandle
import app.ui.effect.ViewUtils2
import selnelio.medialib.module.edit.sticker.StickerInfo

class StickerBlockView(
    context: Context,
    info: StickerInfo,
    listener: SeekHandle.SeekListener
) : SeekHandle<StickerInfo>(context, info, info.uuid, listener) {
    /**
     * Line thickness, converted from 2 dp to pixels.
     */
    val padding: Int = ViewUtils2.dpToPx(context, 2f)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        Logger(javaClass.simpleName, null)
    }

    override fun draw(canvas: Canvas) {
        if (pressed) {
            canvas.save()
            canvas.translate(touchDownX + offset, 0f)
            paint.color = 0x66F09832
            canvas.drawRect(clipRect, paint)

            // The literal is a Long because it exceeds Int range, hence toInt(). This color also
            // paints both handle bitmaps and the two lines.
            paint.color = 0xFFF09832.toInt()
            canvas.drawBitmap(handleBitmap, null, leftHandleRect, paint)
            canvas.drawBitmap(handleBitmap, null, rightHandleRect, paint)

            //在滑块上下画两条横线
            canvas.drawRect(
                clipRect.left - leftHandleRect.width() / 2,
                clipRect.top,
                clipRect.right + leftHandleRect.width() / 2,
                clipRect.top + padding,
                paint
            )
            // Both lines extend half a handle width past each side and sit inside the rectangle's
            // height. With left 100, right 200 and a handle width of 20, a line spans 90 to 210.
            canvas.drawRect(
                clipRect.left - leftHandleRect.width() / 2,
                clipRect.bottom - padding,
                clipRect.right + leftHandleRect.width() / 2,
                clipRect.bottom,
                paint
            )
            canvas.restore()
        }
    }
}
