/*
 * Calls the activity's onRatioClicked with the view captured at click time and returns null.
 * Ratio9r16ClickListener creates one of these per click.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.MethodExecutor;

public class Ratio9r16Task extends MethodExecutor {
    public final Ratio9r16ClickListener listener;
    public final View view;

    public Ratio9r16Task(Ratio9r16ClickListener listener, String name, View view) {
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
