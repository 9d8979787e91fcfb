/*
 * Carries one tap on the first tab's icon. invoke passes the stored view to the pager's
 * onTabClicked and returns null, so the pager learns that this icon, and not a tab name, was
 * tapped.
 */
package com.selvinor.module.editing.material;

import android.view.View;

import widget.click.MethodExecutor;

public class Tab1IconClickTask extends MethodExecutor {
    public final Tab1IconClickListener listener;
    public final View view;

    public Tab1IconClickTask(Tab1IconClickListener tab1IconClickListener, String methodName, View view) {
        super(methodName);
        this.listener = tab1IconClickListener;
        this.view = view;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        this.listener.pager.onTabClicked(this.view);
        return null;
    }
}
