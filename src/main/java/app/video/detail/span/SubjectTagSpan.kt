/*
 * Clickable subject-tag text using one color for both states, so pressing does not change it; a
 * click passes the tag to the callback.
 */
package app.video.detail.span

import android.widget.TextView
import androidx.annotation.ColorInt
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.SubjectTag

class SubjectTagSpan(
    val callback: ValueCallback<SubjectTag>,
    val tag: SubjectTag,
    @ColorInt color: Int,
) : ClickableTextSpan(color, color) {
    override fun onSpanClick(view: TextView) {
        clickListener?.onClick(view)
        callback.onComplete(tag)
    }
}
