/*
 * Wraps the make-again handler as a method executor. Its invoke reaches the activity through the
 * owning listener, calls forwardClipHome on the activity's mediaEntryApi, then calls finishSelf
 * with null in that order, and returns null.
 */
package com.selvinor.module.editing.template.export;

import widget.click.MethodExecutor;

public class TemplatePublishActivity_ViewBinding$MakeAgainClickListener$MakeAgainAction extends MethodExecutor {
    public final TemplatePublishActivity_ViewBinding$MakeAgainClickListener listener;

    public TemplatePublishActivity_ViewBinding$MakeAgainClickListener$MakeAgainAction(TemplatePublishActivity_ViewBinding$MakeAgainClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        final TemplatePublishActivity activity = listener.activity;
        activity.mediaEntryApi.forwardClipHome(activity);
        activity.finishSelf(null);
        return null;
    }
}
