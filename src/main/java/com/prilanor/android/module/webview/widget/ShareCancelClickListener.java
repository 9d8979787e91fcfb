/*
 * Debounced click handler of the share dialog's cancel button: each single click wraps a
 * CancelCallback named "btnCancel" in a ClickAction and runs it between the dialog's pre- and
 * post-click hooks.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ShareCancelClickListener extends DebouncedClickListener {
    public final DialogWebShare share;

    public ShareCancelClickListener(DialogWebShare_ViewBinding viewBinding, DialogWebShare share) {
        this.share = share;
    }

    @Override
    public void onSingleClick(View v) {
        ClickAction action = new ClickAction(share, v, "", new String[0], new ActionCondition[0], new CancelCallback(this, "btnCancel"), false);
        share.onPreClick(action);
        // onPostClick runs only when execute reports true; otherwise the click ends after
        // onPreClick.
        if(action.execute(true)){
            share.onPostClick(action);
        }
    }
}
