/*
 * Click handler for the share dialog's cancel button: after debouncing, onSingleClick wraps a
 * CancelCallback in a ClickAction with no conditions or exceptions, calls the dialog's onPreClick,
 * executes the action, and calls onPostClick only when execute returns true.
 */
package com.selvinor.SelneLio.common.social;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CancelClickListener extends DebouncedClickListener {
    public final DialogShare share;

    public CancelClickListener(DialogShare_ViewBinding dialogShare_viewBinding, DialogShare share) {
        this.share = share;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = {};
        CancelCallback listener = new CancelCallback(this, "btnCancel");
        String[] excepts = {};
        String alias = "";
        ClickAction action = new ClickAction(share, view, alias, excepts, conditions, listener, false);
        share.onPreClick(action);
        if (action.execute(true))
            share.onPostClick(action);
    }
}
