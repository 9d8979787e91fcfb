/*
 * Character span that sets the paint's underline and strike-through flags from a TextLineStyle.
 */
package app.spannable.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import com.prilanor.android.module.widget.spannable.style.TextLineStyle

class LineStyleSpan(val lineStyle: TextLineStyle) : CharacterStyle() {

    /**
     * A null paint is ignored.
     */
    override fun updateDrawState(tp: TextPaint?) {
        tp ?: return
        // Every branch sets both flags explicitly, so NONE also clears lines that another span set
        // on the same paint earlier, such as a link underline.
        when (lineStyle) {
            TextLineStyle.NONE -> {
                tp.isUnderlineText = false
                tp.isStrikeThruText = false
            }
            TextLineStyle.UNDERLINE -> {
                tp.isUnderlineText = true
                tp.isStrikeThruText = false
            }
            TextLineStyle.STRIKETHRU -> {
                tp.isUnderlineText = false
                tp.isStrikeThruText = true
            }
            TextLineStyle.BOTH -> {
                tp.isUnderlineText = true
                tp.isStrikeThruText = true
            }
        }
    }
}
