/*
 * Calls the activity's onOrientationClicked with the view captured at click time and returns null.
 * HorizontalClickListener creates one of these per click.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.MethodExecutor;

public class HorizontalTask extends MethodExecutor {
    public final HorizontalClickListener listener;
    public final View view;

    public HorizontalTask(HorizontalClickListener listener, String name, View view) {
        super(name);
        this.listener = listener;
        this.view = view;
    }

    @Override
    public Object invoke() {
        this.listener.activity.onOrientationClicked(this.view);
        return null;
    }
}
