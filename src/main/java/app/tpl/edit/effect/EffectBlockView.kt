/*
 * Draws an effect's span as a rectangle filled with that effect's own block color, shifted by the
 * handle's drag position, and lets callers resize the span.
 */
package app.tpl.edit.effect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.log2.Logger
import tpl.edit.engine.SeekHandle
import selnelio.medialib.module.edit.effect.MEditEffect

class EffectBlockView(
    context: Context,
    editEffect: MEditEffect
) : SeekHandle<MEditEffect>(context, editEffect, editEffect.uuid, null) {
    var selected: Boolean = false

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        Logger(javaClass.simpleName, null)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(touchDownX + offset, 0f)
        paint.color = data.effectBlockColor
        canvas.drawRect(clipRect, paint)
        canvas.restore()
    }

    fun resize(length: Float, clipLeft: Float? = null, clipRight: Float? = null) {
        clipLeft?.let{clipRect.left = it}
        // The left edge moves first when given, then the right edge becomes clipRight or left plus
        // length. Left 10 with length 50 gives right 60, and clipLeft 20 gives 70.
        clipRect.set(clipRect.left, clipRect.top, clipRight ?: (clipRect.left+length), clipRect.bottom)
    }
}
