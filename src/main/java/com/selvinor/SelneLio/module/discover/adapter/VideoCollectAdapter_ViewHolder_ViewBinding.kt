/*
 * Wires a VideoCollectAdapter.ViewHolder to its layout by finding the cover and like-count views
 * by id and storing them in the holder's lateinit fields, on the UI thread.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.selvinor.SelneLio.R

class `VideoCollectAdapter$ViewHolder_ViewBinding` @UiThread constructor(
  target: VideoCollectAdapter.ViewHolder,
  source: View
) : Unbinder {
  init {
    var view: View
    // Throws if the id is missing or the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivCover, "field \'ivCover\'")
    target.ivCover = Utils.castView(view, R.id.ivCover, "field \'ivCover\'", ImageView::class.java)
    view = Utils.findRequiredView(source, R.id.tvLikeCount, "field \'tvLikeCount\'")
    target.tvLikeCount = Utils.castView(view, R.id.tvLikeCount, "field \'tvLikeCount\'", TextView::class.java)
  }

  override fun unbind() {
  }
}
