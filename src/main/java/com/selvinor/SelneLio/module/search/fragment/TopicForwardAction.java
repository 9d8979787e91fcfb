/*
 * The action run by a tvMoreTopic click keeps the listener and the tapped view. When invoked, it
 * calls forwardMore on the listener's fragment with that view and returns null.
 */
package com.selvinor.SelneLio.module.search.fragment;

import android.view.View;

import widget.click.MethodExecutor;

public class TopicForwardAction extends MethodExecutor {
    public final MoreTopicClickListener listener;
    public final View view;

    public TopicForwardAction(MoreTopicClickListener listener, String methodName, View view) {
        super(methodName);
        this.listener = listener;
        this.view = view;
    }

    @Override
    public Object invoke() {
        listener.fragment.forwardMore(view);
        return null;
    }
}
