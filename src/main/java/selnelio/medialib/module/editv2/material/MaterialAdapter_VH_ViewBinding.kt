/*
 * Binds MaterialAdapter.VH's three views by id when it is constructed. findRequiredView throws if
 * a view is missing and castView checks its type, so a changed layout fails at holder creation.
 * unbind does nothing, so the holder keeps its view references.
 */
package selnelio.medialib.module.editv2.material

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.progressive.progress.ProgressView
import selnelio.medialib.R

class `MaterialAdapter$VH_ViewBinding` @UiThread constructor(
    target: MaterialAdapter.VH, source: View) : Unbinder {
  init {

    target.ivThumb = Utils.castView(Utils.findRequiredView(source, R.id.ivThumb, "field 'ivThumb'")
      , R.id.ivThumb, "field 'ivThumb'", ImageView::class.java)

    target.ivVip = Utils.castView(Utils.findRequiredView(source, R.id.ivVip, "field 'ivVip'")
      , R.id.ivVip, "field 'ivVip'", ImageView::class.java)

    target.progressView = Utils.castView(Utils.findRequiredView(source, R.id.progressView, "field 'progressView'")
      , R.id.progressView, "field 'progressView'", ProgressView::class.java)
  }

  override fun unbind() {}

}
