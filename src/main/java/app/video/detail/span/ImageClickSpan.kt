/*
 * Image span drawn from a drawable resource that passes a span click on to its listener, so
 * LinkTouchMethod treats images as clickable.
 */
package app.video.detail.span

import android.content.Context
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes

class ImageClickSpan(context: Context, @DrawableRes resourceId: Int, val clickListener: View.OnClickListener) : ImageSpan(context, resourceId), SpanClickListener {

    override fun onSpanClick(view: TextView) {
        clickListener.onClick(view)
    }

}
