/*
 * Handles a debounced tap by wrapping the copy task in a ClickAction that has no conditions. It
 * then calls the dialog's pre-click hook, executes the action and, only if execute returns true,
 * calls the post-click hook.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class PayFailDialog_ViewBinding$CopyClickListener extends DebouncedClickListener {
    public final PayFailDialog dialog;

    public PayFailDialog_ViewBinding$CopyClickListener(PayFailDialog_ViewBinding this$0, PayFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        // With the array empty, no condition from this listener can stop the action before the
        // copy task runs.
        ActionCondition[] conditions = new ActionCondition[0];
        PayFailDialog_ViewBinding$CopyClickListener$CopyWechatTask task = new PayFailDialog_ViewBinding$CopyClickListener$CopyWechatTask(this, "copy");
        LocalMVPDialogBase base = dialog;
        ClickAction action = new ClickAction(base, view, "", new String[0], conditions, task, false);
        base.onPreClick(action);
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
