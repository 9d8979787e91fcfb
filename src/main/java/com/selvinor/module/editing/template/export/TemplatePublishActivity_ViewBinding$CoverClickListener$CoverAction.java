/*
 * Wraps the cover handler as a method executor: invoke reaches the activity through the owning
 * cover listener, calls onCoverClicked, and returns null as its result.
 */
package com.selvinor.module.editing.template.export;

import widget.click.MethodExecutor;

public class TemplatePublishActivity_ViewBinding$CoverClickListener$CoverAction extends MethodExecutor {
    public final TemplatePublishActivity_ViewBinding$CoverClickListener listener;

    public TemplatePublishActivity_ViewBinding$CoverClickListener$CoverAction(TemplatePublishActivity_ViewBinding$CoverClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        listener.activity.onCoverClicked();
        return null;
    }
}
