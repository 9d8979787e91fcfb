package com.prilanor.android.camera.ui.beautify.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.camera.R

class `CameraSubMakeupTypeAdapter$CameraSubMakeupTypeHolder_ViewBinding` @UiThread constructor(target: CameraSubMakeupTypeAdapter.CameraSubMakeupTypeHolder, source: View) : Unbinder {

    init {
        // The result is unused. It only makes binding throw if the row layout has no llItem.
        // (the root llItem is not looked up: the item layouts give it no id)
        target.rlItemContainer = Utils.castView(Utils.findRequiredView(source, R.id.rlItemContainer, "field 'rlItemContainer'"), R.id.rlItemContainer, "field 'rlItemContainer'", RelativeLayout::class.java)
        target.ivItemPreview = Utils.castView(Utils.findRequiredView(source, R.id.ivItemPreview, "field 'ivItemPreview'"), R.id.ivItemPreview, "field 'ivItemPreview'", ImageView::class.java)
        // ivItemIcon must be present and be an ImageView, though the holder keeps no field for it.
        Utils.castView(Utils.findRequiredView(source, R.id.ivItemIcon, "field 'ivItemIcon'"), R.id.ivItemIcon, "field 'ivItemIcon'", ImageView::class.java)
        target.tvItemName = Utils.castView(Utils.findRequiredView(source, R.id.tvItemName, "field 'tvItemName'"), R.id.tvItemName, "field 'tvItemName'", TextView::class.java)
    }

    override fun unbind() {
        // No reference to the holder is kept, so there is nothing to release.
    }
}
