/*
 * Wires four views of the publish screen to click listeners when it is constructed: the
 * make-again, close and publish buttons and the cover image. Each view is looked up by id in the
 * given root view through ViewBinder2.findRequiredView, whose description string names the handler
 * method. Each listener holds the activity so that its action can call that handler.
 */
package com.selvinor.module.editing.template.export;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class TemplatePublishActivity_ViewBinding implements Unbinder
{
    @UiThread
    public TemplatePublishActivity_ViewBinding(final TemplatePublishActivity activity, final View view) {
        ViewBinder2.findRequiredView(view, R.id.btnMakeAgain, "method 'onMakeAgainClicked'")
                .setOnClickListener(new TemplatePublishActivity_ViewBinding$MakeAgainClickListener(this, activity));

        ViewBinder2.findRequiredView(view, R.id.btnClose, "method 'onCloseClicked'")
                .setOnClickListener(new TemplatePublishActivity_ViewBinding$CloseClickListener(this, activity));

        ViewBinder2.findRequiredView(view, R.id.btnPublish, "method 'onPublishClicked'")
                .setOnClickListener(new TemplatePublishActivity_ViewBinding$PublishClickListener(this, activity));

        ViewBinder2.findRequiredView(view, R.id.imgCover, "method 'onCoverClicked'")
                .setOnClickListener(new TemplatePublishActivity_ViewBinding$CoverClickListener(this, activity));
    }
    
    // No views are held by this binding, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
