/*
 * Wraps the close handler as a method executor: invoke reaches the activity through the owning
 * close listener, calls finishSelf with null, and returns null as its result.
 */
package com.selvinor.module.editing.template.export;

import widget.click.MethodExecutor;

public class TemplatePublishActivity_ViewBinding$CloseClickListener$CloseAction extends MethodExecutor {
    public final TemplatePublishActivity_ViewBinding$CloseClickListener listener;

    public TemplatePublishActivity_ViewBinding$CloseClickListener$CloseAction(TemplatePublishActivity_ViewBinding$CloseClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        listener.activity.finishSelf(null);
        return null;
    }
}
