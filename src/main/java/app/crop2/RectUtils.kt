/*
 * Converts a RectF to a Rect by truncating each edge toward zero, so 2.7 becomes 2 and -2.7
 * becomes -2.
 */
package app.crop2

import android.graphics.Rect
import android.graphics.RectF

object RectUtils {

    fun toRect(rectF: RectF): Rect {
        return Rect(
            rectF.left.toInt(),
            rectF.top.toInt(),
            rectF.right.toInt(),
            rectF.bottom.toInt()
        )
    }
}
