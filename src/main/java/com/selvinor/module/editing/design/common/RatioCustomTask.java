/*
 * Calls the activity's onRatioClicked with the view captured at click time and returns null.
 * RatioCustomClickListener creates one of these per click.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.MethodExecutor;

public class RatioCustomTask extends MethodExecutor {
    public final RatioCustomClickListener listener;
    public final View view;

    public RatioCustomTask(RatioCustomClickListener listener, String name, View view) {
        super(name);
        this.listener = listener;
        this.view = view;
    }

    @Override
    public Object invoke() {
        this.listener.activity.onRatioClicked(this.view);
        return null;
    }
}
