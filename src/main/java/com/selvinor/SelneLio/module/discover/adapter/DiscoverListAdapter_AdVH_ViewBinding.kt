/*
 * Looks up eight views inside an ad item's root view by id and stores each in the matching field
 * of the holder, all in the constructor. Each lookup throws if the id is absent or the view has
 * another class, so a layout change that drops or retypes one of these views fails as soon as the
 * holder is built.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.widget.TouchTransferImageView
import com.prilanor.android.view.core.container.SuperFrameLayout
import com.selvinor.SelneLio.R

/**
 * Binds the views of [DiscoverListAdapter.AdVH]; ButterKnife finds it by this name.
 */
class `DiscoverListAdapter$AdVH_ViewBinding` @UiThread constructor(
  target: DiscoverListAdapter.AdVH,
  source: View
) : Unbinder {
  init {
    target.flAd = Utils.findRequiredViewAsType(source, R.id.flAd, "field 'flAd'", SuperFrameLayout::class.java)
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView::class.java)
    target.tvDescSecond = Utils.findRequiredViewAsType(source, R.id.tvDescSecond, "field 'tvDescSecond'", TextView::class.java)
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.llDesc, "field 'llDesc'", LinearLayout::class.java)
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tvAdTitle, "field 'tvAdTitle'", TextView::class.java)
    target.ivGdtImage = Utils.findRequiredViewAsType(source, R.id.ivGdtImage, "field 'ivGdtImage'", TouchTransferImageView::class.java)
    // The field ivTTImage is filled from the id ivTtImage, and the message string names the field,
    // not the id.
    target.ivTTImage = Utils.findRequiredViewAsType(source, R.id.ivTtImage, "field 'ivTTImage'", TouchTransferImageView::class.java)
    target.gdtAdContainer = Utils.findRequiredViewAsType(source, R.id.gdtAdContainer, "field 'gdtAdContainer'", FrameLayout::class.java)
  }

  /**
   * Does nothing: the holder keeps its view references after unbinding.
   */
  override fun unbind() {
  }
}
