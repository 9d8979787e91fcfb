/*
 * Assigns the CameraMakeupMainTypeHolder view fields from an inflated item view in the
 * constructor, in the same way as the beauty holder's binding. Here every view that is looked up
 * is stored, including ivItemIcon, ivMask and the two download views. Any id missing from the
 * layout, or a view of another class where a cast is made, makes the constructor throw. unbind
 * leaves the references as they are.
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
import com.prilanor.android.progressive.progress.ProgressView

class `CameraMakeupItemAdapter$CameraMakeupMainTypeHolder_ViewBinding` @UiThread constructor(
    target: CameraMakeupItemAdapter.CameraMakeupMainTypeHolder,
    source: View
) : Unbinder {
    init {
        // llItem is required to exist but is not stored on the holder.
        // (the root llItem is not looked up: the item layouts give it no id)
        target.rlItemContainer = Utils.castView(Utils.findRequiredView(source, R.id.rlItemContainer, "field 'rlItemContainer'"), R.id.rlItemContainer, "field 'rlItemContainer'", RelativeLayout::class.java)
        target.ivItemPreview = Utils.castView(Utils.findRequiredView(source, R.id.ivItemPreview, "field 'ivItemPreview'"), R.id.ivItemPreview, "field 'ivItemPreview'", ImageView::class.java)
        target.ivItemIcon = Utils.castView(Utils.findRequiredView(source, R.id.ivItemIcon, "field 'ivItemIcon'"), R.id.ivItemIcon, "field 'ivItemIcon'", ImageView::class.java)
        target.tvItemName = Utils.castView(Utils.findRequiredView(source, R.id.tvItemName, "field 'tvItemName'"), R.id.tvItemName, "field 'tvItemName'", TextView::class.java)
        target.tvTest = Utils.castView(Utils.findRequiredView(source, R.id.tvTest, "field 'tvTest'"), R.id.tvTest, "field 'tvTest'", TextView::class.java)
        target.leftPadding = Utils.findRequiredView(source, R.id.leftPadding, "field 'leftPadding'")
        target.rightPadding = Utils.findRequiredView(source, R.id.rightPadding, "field 'rightPadding'")
        // ivMask is taken as a plain View, so no cast is made and any view class with that id is
        // accepted.
        target.ivMask = Utils.findRequiredView(source, R.id.ivMask, "field 'ivMask'")
        // The cast requires the layout's view to be a ProgressView. The holder's init block calls
        // ProgressView setters on it.
        target.pvDownload = Utils.castView(Utils.findRequiredView(source, R.id.pvDownload, "field 'pvDownload'"), R.id.pvDownload, "field 'pvDownload'", ProgressView::class.java)
        target.ivDownload = Utils.castView(Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload'"), R.id.ivDownload, "field 'ivDownload'", ImageView::class.java)
    }

    /**
     * The fields are lateinit and cannot be set to null, so the holder keeps these views after
     * unbind.
     */
    override fun unbind() {
        // No references to clear.
    }
}
