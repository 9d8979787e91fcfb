/*
 * Looks up the three views of a background cell by id in the item view and casts each to its field
 * type. This fills the lateinit fields that bindItem later reads.
 */
package com.prilanor.android.camera.ui.item.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.prilanor.android.module.camera.R

class `CameraPropBgAdapter$CameraVideoBgHolder_ViewBinding` @UiThread constructor(target: CameraPropBgAdapter.CameraVideoBgHolder, view: View) : Unbinder {
    init {
        // findRequiredView fails with an exception naming the field description if the id is
        // absent from the inflated layout. castView does the same if the view has the wrong type.
        target.ivCheck = Utils.castView(Utils.findRequiredView(view, R.id.ivCheck, "field 'ivCheck'"), R.id.ivCheck, "field 'ivCheck'", ImageView::class.java)
        target.ivPreview = Utils.castView(Utils.findRequiredView(view, R.id.ivPreview, "field 'ivPreview'"), R.id.ivPreview, "field 'ivPreview'", ImageView::class.java)
        target.tvDuration = Utils.castView(Utils.findRequiredView(view, R.id.tvDuration, "field 'tvDuration'"), R.id.tvDuration, "field 'tvDuration'", TextView::class.java)
    }

    override fun unbind() {
    }
}
