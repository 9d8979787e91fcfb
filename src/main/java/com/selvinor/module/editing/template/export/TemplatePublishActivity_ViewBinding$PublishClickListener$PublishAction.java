/*
 * Wraps the publish handler as a method executor that also carries the clicked View. Its invoke
 * passes that view to onPublishClicked on the activity, reached through the owning listener, and
 * returns null.
 */
package com.selvinor.module.editing.template.export;

import android.view.View;

import widget.click.MethodExecutor;

public class TemplatePublishActivity_ViewBinding$PublishClickListener$PublishAction extends MethodExecutor {
    public final TemplatePublishActivity_ViewBinding$PublishClickListener listener;
    public final View view;

    public TemplatePublishActivity_ViewBinding$PublishClickListener$PublishAction(TemplatePublishActivity_ViewBinding$PublishClickListener listener, String methodName, View view) {
        super(methodName);
        this.listener = listener;
        this.view = view;
    }

    @Override
    public Object invoke() {
        listener.activity.onPublishClicked(this.view);
        return null;
    }
}
