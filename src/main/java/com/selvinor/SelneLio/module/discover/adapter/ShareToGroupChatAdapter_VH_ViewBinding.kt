/*
 * Wires a ShareToGroupChatAdapter.VH to its row layout by looking up four child views of source by
 * id and storing each in the holder's matching lateinit field. It runs once per holder at
 * construction, on the UI thread, and must finish before any of those fields are read.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.view.core.checked.CheckImageView
import com.selvinor.SelneLio.R

class `ShareToGroupChatAdapter$VH_ViewBinding` @UiThread constructor(
  target: ShareToGroupChatAdapter.VH,
  source: View
) : Unbinder {
  init {
    var view: View
    // Each view is found, then cast. A missing id or a view of another type makes the call throw,
    // so the layout must hold all four ids with these types.
    view = Utils.findRequiredView(source, R.id.btnCheckBox, "field \'btnCheckBox\'")
    target.btnCheckBox = Utils.castView(view, R.id.btnCheckBox, "field \'btnCheckBox\'", CheckImageView::class.java)
    view = Utils.findRequiredView(source, R.id.ivGroupCover, "field \'ivGroupCover\'")
    target.ivGroupCover = Utils.castView(view, R.id.ivGroupCover, "field \'ivGroupCover\'", ImageView::class.java)
    view = Utils.findRequiredView(source, R.id.tvGroupName, "field \'tvGroupName\'")
    target.tvGroupName = Utils.castView(view, R.id.tvGroupName, "field \'tvGroupName\'", TextView::class.java)
    view = Utils.findRequiredView(source, R.id.tvTotalNum, "field \'tvTotalNum\'")
    target.tvTotalNum = Utils.castView(view, R.id.tvTotalNum, "field \'tvTotalNum\'", TextView::class.java)
  }

  override fun unbind() {
  }
}
