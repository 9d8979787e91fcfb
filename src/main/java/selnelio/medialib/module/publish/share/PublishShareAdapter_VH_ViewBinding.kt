/*
 * When constructed, finds the view with id ivPlatform inside the row, casts it to ImageView and
 * assigns it to the holder's ivPlatform field. unbind leaves the field set.
 */
package selnelio.medialib.module.publish.share

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import butterknife.Unbinder
import selnelio.medialib.R
import widget.click.ViewBinder2

public class `PublishShareAdapter$VH_ViewBinding` @UiThread constructor(vh: PublishShareAdapter.VH, view: View) :
    Unbinder {
    init {
        vh.ivPlatform = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.ivPlatform, "field 'ivPlatform'"),
            R.id.ivPlatform, "field 'ivPlatform'",
            ImageView::class.java)
    }

    override fun unbind() {
    }
}
