/*
 * Calls the activity's onRatioClicked with the view captured at click time and returns null.
 * Ratio3r4ClickListener creates one of these per click.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.MethodExecutor;

public class Ratio3r4Task extends MethodExecutor {
    public final Ratio3r4ClickListener listener;
    public final View view;

    public Ratio3r4Task(Ratio3r4ClickListener listener, String name, View view) {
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
