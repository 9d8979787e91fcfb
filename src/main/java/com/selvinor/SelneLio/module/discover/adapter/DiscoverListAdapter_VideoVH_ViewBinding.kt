/*
 * Fills the video item holder's thirteen view fields from the item's root view, then wires four
 * click targets to holder methods. All lookups run in the constructor, fields first. A missing id
 * or a wrong class throws there and leaves the holder partly bound. The click handlers are plain
 * listeners that call the holder on every tap, with no debouncing.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.SelneLio.R

/**
 * Binds the views and click methods of [DiscoverListAdapter.VideoVH]; ButterKnife finds it by this name.
 */
class `DiscoverListAdapter$VideoVH_ViewBinding` @UiThread constructor(
  target: DiscoverListAdapter.VideoVH,
  source: View
) : Unbinder {
  init {
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView::class.java)
    target.llLiveStatus = Utils.findRequiredViewAsType(source, R.id.llLiveStatus, "field 'llLiveStatus'", LinearLayout::class.java)
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.ivLive, "field 'ivLive'", ImageView::class.java)
    target.tvRecommendTag = Utils.findRequiredViewAsType(source, R.id.tvRecommendTag, "field 'tvRecommendTag'", TextView::class.java)
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView::class.java)
    // Kept as a plain View: findRequiredView does no class check, so a view of any type under this
    // id fits.
    target.viewAvatarBorder = Utils.findRequiredView(source, R.id.viewAvatarBorder, "field 'viewAvatarBorder'")
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView::class.java)
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tvAdTitle, "field 'tvAdTitle'", TextView::class.java)
    target.clPublishFail = Utils.findRequiredViewAsType(source, R.id.clPublishFail, "field 'clPublishFail'", ConstraintLayout::class.java)
    target.clPublishSuccess = Utils.findRequiredViewAsType(source, R.id.clPublishSuccess, "field 'clPublishSuccess'", ConstraintLayout::class.java)
    target.clUploading = Utils.findRequiredViewAsType(source, R.id.clUploading, "field 'clUploading'", ConstraintLayout::class.java)
    target.publishProgress = Utils.findRequiredViewAsType(source, R.id.publishProgress, "field 'publishProgress'", ProgressView::class.java)
    target.tvPublishProgress = Utils.findRequiredViewAsType(source, R.id.tvPublishProgress, "field 'tvPublishProgress'", TextView::class.java)
    // The cancel and retry views are not stored in fields. They are reached only through these
    // listeners, which capture target.
    Utils.findRequiredView(source, R.id.tvCancelPublish, "method 'cancelPublish'").setOnClickListener { target.cancelPublish() }
    Utils.findRequiredView(source, R.id.tvRetryPublish, "method 'retryPublish'").setOnClickListener { target.retryPublish() }
    // The view id ivShare2WxLiteProgress and the method share2WxLiteProgram are spelled
    // differently, and the message string names the method.
    Utils.findRequiredView(source, R.id.ivShare2WxLiteProgress, "method 'share2WxLiteProgram'").setOnClickListener { target.share2WxLiteProgram() }
    Utils.findRequiredView(source, R.id.ivShare2WxTimeline, "method 'share2WxTimeline'").setOnClickListener { target.share2WxTimeline() }
  }

  /**
   * Does nothing: the listeners set above stay on their views and keep their reference to target.
   */
  override fun unbind() {
  }
}
