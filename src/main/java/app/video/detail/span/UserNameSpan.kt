/*
 * Span for a user name that paints its text with one fixed color and runs the given action when
 * clicked; only the color is changed when drawing.
 */
package app.video.detail.span

import android.graphics.Color
import android.text.TextPaint
import android.view.View
import app.spannable.span.ClickSpan

class UserNameSpan(
    val userName: String,
    val action: () -> Unit
) : ClickSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // 设置文本颜色
        ds.color = Color.parseColor("#FF999999")
    }

    override fun onClick(widget: View) {
        action()
    }
}
