/*
 * Clickable text span for one link that, on click, runs the inherited listener and then hands its
 * LinkText to the callback.
 */
package app.video.detail.span

import android.widget.TextView
import androidx.annotation.ColorInt
import app.video.detail.span.LinkTextFinder.LinkText
import com.prilanor.android.data.ValueCallback
import kotlin.jvm.internal.Ref

class LinkTextSpan(
    textRef: Ref.ObjectRef<LinkText>,
    val callback: ValueCallback<LinkText>,
    @ColorInt normalColor: Int,
    @ColorInt highlightColor: Int,
) : ClickableTextSpan(normalColor, highlightColor) {

    /**
     * The ref's element is read once here, so later changes to the ref do not reach this span.
     */
    val text: LinkText = textRef.element

    override fun onSpanClick(view: TextView) {
        clickListener?.onClick(view)
        callback.onComplete(text)
    }
}
