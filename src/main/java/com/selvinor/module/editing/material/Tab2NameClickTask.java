/*
 * Holds one tap on the second tab's name. invoke forwards the stored view to the pager's
 * onTabClicked and returns null, so the pager can tell this tab from the first one.
 */
package com.selvinor.module.editing.material;

import android.view.View;

import widget.click.MethodExecutor;

public class Tab2NameClickTask extends MethodExecutor {
    public final Tab2NameClickListener listener;
    public final View view;

    public Tab2NameClickTask(Tab2NameClickListener tab2NameClickListener, String methodName, View view) {
        super(methodName);
        this.listener = tab2NameClickListener;
        this.view = view;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        this.listener.pager.onTabClicked(this.view);
        return null;
    }
}
