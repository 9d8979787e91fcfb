/*
 * Fills the ViewHolder's ivAction and tvAction fields from the R.id.iv_action and R.id.tv_action
 * views as soon as it is constructed on the UI thread. ViewBinder2 finds each required view and
 * casts it to its type, and the quoted field names label any lookup error. unbind is empty, so the
 * holder keeps both references.
 */
package com.selvinor.SelneLio.common.social

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.common.R
import widget.click.ViewBinder2

class `RvDialogShareMoreAdapter$ViewHolder_ViewBinding` @UiThread constructor(
  holder: RvDialogShareMoreAdapter.ViewHolder, view: View
) : Unbinder {

  init {
    holder.ivAction = ViewBinder2.castView(
      ViewBinder2.findRequiredView(
        view,
        R.id.iv_action,
        "field 'ivAction'"
      ), R.id.iv_action, "field 'ivAction'", ImageView::class.java
    )
    holder.tvAction = ViewBinder2.castView(
      ViewBinder2.findRequiredView(
        view,
        R.id.tv_action,
        "field 'tvAction'"
      ), R.id.tv_action, "field 'tvAction'", TextView::class.java
    )
  }

  override fun unbind() {
  }
}
