/*
 * Binds the row views of LiveListTplAdapter.LiveListHolder. Each view is looked up by id in the
 * row view, cast to its widget type, and stored on the holder's matching field. All lookups run
 * once, in the constructor, so the holder's lateinit fields are set before the adapter first reads
 * them.
 */
package com.prilanor.android.module.live.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.micchat.R

// Named as ButterKnife looks the binding up by the holder's class name.
class `LiveListTplAdapter$LiveListHolder_ViewBinding` @UiThread constructor(
  target: LiveListTplAdapter.LiveListHolder,
  source: View
) : Unbinder {
  /**
   * findRequiredView throws when the id is absent from the layout, and castView throws when the
   * view is not of the given class. The quoted field text only feeds those error messages. A
   * layout missing any of these ids therefore fails when the holder is created, not when a row is
   * bound.
   */
  init {
    target.ivLiveCover = Utils.castView(Utils.findRequiredView(source, R.id.iv_live_cover,
        "field 'ivLiveCover'"), R.id.iv_live_cover, "field 'ivLiveCover'",
            ImageView::class.java)
    target.llLiveVideoTag = Utils.castView(Utils.findRequiredView(source, R.id.ll_live_video_tag,
        "field 'llLiveVideoTag'"), R.id.ll_live_video_tag, "field 'llLiveVideoTag'",
            LinearLayout::class.java)

    Utils.castView(Utils.findRequiredView(source, R.id.iv_live_video_tag,
        "field 'ivLiveVideoTag'"), R.id.iv_live_video_tag, "field 'ivLiveVideoTag'",
            ImageView::class.java)
    target.llLiveMicTag = Utils.castView(Utils.findRequiredView(source, R.id.ll_live_mic_tag,
        "field 'llLiveMicTag'"), R.id.ll_live_mic_tag, "field 'llLiveMicTag'",
            LinearLayout::class.java)
    target.llLiveBrief = Utils.castView(Utils.findRequiredView(source, R.id.ll_live_brief,
        "field 'llLiveBrief'"), R.id.ll_live_brief, "field 'llLiveBrief'",
            LinearLayout::class.java)

    target.ivLiveMicTag = Utils.castView(Utils.findRequiredView(source, R.id.iv_live_mic_tag,
        "field 'ivLiveMicTag'"), R.id.iv_live_mic_tag, "field 'ivLiveMicTag'", ImageView::class.java)
    target.tvLiveTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_live_title,
        "field 'tvLiveTitle'"), R.id.tv_live_title, "field 'tvLiveTitle'",
            TextView::class.java)
    target.tvLiveCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_live_count,
        "field 'tvLiveCount'"), R.id.tv_live_count, "field 'tvLiveCount'",
            TextView::class.java)
  }

  override fun unbind() {
  }
}
