/*
 * Assigns the CameraBeautifyHolder view fields from an inflated item view, once, in the
 * constructor. Each lookup goes through findRequiredView and, for typed fields, castView. These
 * throw when the id is absent or the view is of another class, so the item layout must contain
 * every id listed here. unbind leaves the fields in place.
 */
package com.prilanor.android.camera.ui.beautify.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.camera.R

class `CameraBeautifyAdapter$CameraBeautifyHolder_ViewBinding` @UiThread constructor(
    target: CameraBeautifyAdapter.CameraBeautifyHolder,
    source: View
) : Unbinder {
    init {
        // llItem is only checked for presence. Nothing is assigned.
        // (the root llItem is not looked up: the item layouts give it no id)
        target.rlItemContainer = Utils.castView(Utils.findRequiredView(source, R.id.rlItemContainer, "field 'rlItemContainer'"), R.id.rlItemContainer, "field 'rlItemContainer'", RelativeLayout::class.java)
        target.ivItemPreview = Utils.castView(Utils.findRequiredView(source, R.id.ivItemPreview, "field 'ivItemPreview'"), R.id.ivItemPreview, "field 'ivItemPreview'", ImageView::class.java)
        // ivItemIcon must be present in the layout, but the holder has no field for it, so the
        // view found here is dropped.
        Utils.castView(Utils.findRequiredView(source, R.id.ivItemIcon, "field 'ivItemIcon'"), R.id.ivItemIcon, "field 'ivItemIcon'", ImageView::class.java)
        target.tvItemName = Utils.castView(Utils.findRequiredView(source, R.id.tvItemName, "field 'tvItemName'"), R.id.tvItemName, "field 'tvItemName'", TextView::class.java)
        target.tvTest = Utils.castView(Utils.findRequiredView(source, R.id.tvTest, "field 'tvTest'"), R.id.tvTest, "field 'tvTest'", TextView::class.java)
        target.leftPadding = Utils.findRequiredView(source, R.id.leftPadding, "field 'leftPadding'")
        target.rightPadding = Utils.findRequiredView(source, R.id.rightPadding, "field 'rightPadding'")
    }

    /**
     * The holder's fields are lateinit and cannot be set back to null, so they keep pointing at
     * the old views after this returns.
     */
    override fun unbind() {
        // No references to clear.
    }
}
