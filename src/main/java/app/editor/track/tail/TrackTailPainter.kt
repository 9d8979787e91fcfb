/*
 * Holds the drawing setup for a track tail: a tail entity, an anti-aliased filled paint, and pixel
 * sizes converted from dp once, from the context, at construction.
 */
package app.editor.track.tail

import android.content.Context
import android.graphics.Paint
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import com.selvinor.module.editing.widget.track.maintrack.MainTrackTailEntity

class TrackTailPainter(context: Context) {

    val entity = MainTrackTailEntity()

    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = -13224903
    }

    var tailWidth: Float

    val padding = ViewUtils2.dpToPx(context, 2f)

    val margin = ViewUtils2.dpToPx(context, 2f)

    init {
        val width = SystemInfo.getScreenSizeDetail(context, false).width
        // Fixed at 60dp converted to pixels for the given context.
        tailWidth = ViewUtils2.dpToPx(context, 60f).toFloat()
    }

}
