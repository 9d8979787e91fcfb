/*
 * Draws a subtitle clip's selection highlight on a timeline only while the handle is pressed: a
 * translucent fill over clipRect, handle bitmaps at both ends and thin bars along its top and
 * bottom edges. The geometry and touch state come from SeekHandle.
 */
package subtitle.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.log2.Logger
import app.ui.effect.ViewUtils2
import tpl.edit.engine.SeekHandle
import selnelio.medialib.module.edit.subtitle.SubtitleEntity

class SubtitleOverlay(context : Context, entity : SubtitleEntity, listener: SeekHandle.SeekListener) : SeekHandle<SubtitleEntity>(context, entity, entity.uuid, listener) {

    private val logger = Logger(SubtitleOverlay::class.java.simpleName, null)

    private val strokeWidth = ViewUtils2.dpToPx(context, 2f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        if (pressed) {
            canvas.save()
            // Shifting by touchDownX + offset moves the whole highlight with the drag; save and
            // restore keep the shift from reaching later drawing.
            canvas.translate(touchDownX + offset, 0f)
            paint.color = 0x66F09832 // 60%透明度的颜色
            canvas.drawRect(clipRect, paint)
            paint.color = -0xf67ce
            canvas.drawBitmap(handleBitmap, null, leftHandleRect, paint)
            canvas.drawBitmap(handleBitmap, null, rightHandleRect, paint)
            // The bars are strokeWidth (2 dp) tall and reach past each end of clipRect by half the
            // left handle's width.
            canvas.drawRect(clipRect.left - leftHandleRect.width() / 2F, clipRect.top, clipRect.right + leftHandleRect.width() / 2F, clipRect.top + strokeWidth, paint)
            canvas.drawRect(clipRect.left - leftHandleRect.width() / 2F, clipRect.bottom - strokeWidth, clipRect.right + leftHandleRect.width() / 2F, clipRect.bottom, paint)
            canvas.restore()
        }
    }
}
