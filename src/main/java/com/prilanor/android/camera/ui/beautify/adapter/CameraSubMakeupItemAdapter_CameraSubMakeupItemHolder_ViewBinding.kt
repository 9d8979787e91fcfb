package com.prilanor.android.camera.ui.beautify.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.camera.R
import com.prilanor.android.progressive.progress.ProgressView

/**
 * Fills the holder's fields from the row view. Every lookup is required, so a missing id or a view
 * of the wrong type throws while the row is created.
 */
class `CameraSubMakeupItemAdapter$CameraSubMakeupItemHolder_ViewBinding` @UiThread constructor(target: CameraSubMakeupItemAdapter.CameraSubMakeupItemHolder, source: View) : Unbinder {

    init {
        // The result is discarded. The call only makes binding fail when the layout lacks llItem.
        // (the root llItem is not looked up: the item layouts give it no id)
        target.rlItemContainer = Utils.castView(Utils.findRequiredView(source, R.id.rlItemContainer, "field 'rlItemContainer'"), R.id.rlItemContainer, "field 'rlItemContainer'", RelativeLayout::class.java)
        target.ivItemPreview = Utils.castView(Utils.findRequiredView(source, R.id.ivItemPreview, "field 'ivItemPreview'"), R.id.ivItemPreview, "field 'ivItemPreview'", ImageView::class.java)
        // Also discarded: ivItemIcon must exist and be an ImageView, but the holder keeps no
        // reference to it.
        Utils.castView(Utils.findRequiredView(source, R.id.ivItemIcon, "field 'ivItemIcon'"), R.id.ivItemIcon, "field 'ivItemIcon'", ImageView::class.java)
        target.tvItemName = Utils.castView(Utils.findRequiredView(source, R.id.tvItemName, "field 'tvItemName'"), R.id.tvItemName, "field 'tvItemName'", TextView::class.java)
        target.tvTest = Utils.castView(Utils.findRequiredView(source, R.id.tvTest, "field 'tvTest'"), R.id.tvTest, "field 'tvTest'", TextView::class.java)
        target.pvDownload = Utils.castView(Utils.findRequiredView(source, R.id.pvDownload, "field 'pvDownload'"), R.id.pvDownload, "field 'pvDownload'", ProgressView::class.java)
        target.ivDownload = Utils.castView(Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload'"), R.id.ivDownload, "field 'ivDownload'", ImageView::class.java)
    }

    override fun unbind() {
        // No reference to the holder is kept, so there is nothing to release.
    }
}
