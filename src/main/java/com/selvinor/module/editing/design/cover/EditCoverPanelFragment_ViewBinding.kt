/*
 * Connects the cover panel's seven clickable views to their listeners at construction time. Each
 * view is looked up by id in the given root view through ViewBinder2.findRequiredView. Every
 * listener gets this binding and the fragment, and routes its click through the fragment's
 * onPreClick, checkLightClick and onPostClick hooks. The replace-cover frame and the
 * add-local-cover text share the forwardAlbum label but have separate listener classes.
 */
package com.selvinor.module.editing.design.cover

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.selvinor.module.editing.R
import widget.click.ViewBinder2

class EditCoverPanelFragment_ViewBinding @UiThread constructor(fragment: EditCoverPanelFragment,
                                                               view: View) : Unbinder {
    init {
        ViewBinder2.findRequiredView(view, R.id.ivConfirm, "method 'confirm'")
                .setOnClickListener(ConfirmClickListener(this, fragment))
        ViewBinder2.findRequiredView(view, R.id.ivCancel, "method 'cancel'")
                .setOnClickListener(CancelClickListener(this, fragment))
        ViewBinder2.findRequiredView(view, R.id.tvFrameCoverTab, "method 'switch2FrameCoverTab'")
                .setOnClickListener(FrameTabClickListener(this, fragment))
        ViewBinder2.findRequiredView(view, R.id.tvLocalCoverTab, "method 'switch2LocalCoverTab'")
                .setOnClickListener(LocalTabClickListener(this, fragment))
        ViewBinder2.findRequiredView(view, R.id.tvAddStyle, "method 'forwardAddStyle'")
                .setOnClickListener(AddStyleClickListener(this, fragment))
        ViewBinder2.findRequiredView(view, R.id.flReplaceLocalCover, "method 'forwardAlbum'")
                .setOnClickListener(ReplaceCoverClickListener(this, fragment))
        ViewBinder2.findRequiredView(view, R.id.tvAddLocalCover, "method 'forwardAlbum'")
                .setOnClickListener(AddLocalCoverClickListener(this, fragment))
    }

    /**
     * Nothing is detached here, so the listeners stay on their views.
     */
    override fun unbind() {
    }
}
