/*
 * Handles a debounced tap on the bind-phone complete button by building a ClickGuard around a
 * CompleteTask and four conditions, then running it between the activity's pre-click and
 * post-click hooks.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class CompleteClickListener extends DebouncedClickListener {

    public final BindPhoneActivity activity;

    /**
     * The binding passed as owner is not kept; only the activity is stored, for the conditions and
     * the task to reach.
     */
    public CompleteClickListener(BindPhoneActivity_ViewBinding owner, BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View source) {
        // Slots hold network, logged-in, light-click and then input, which is unlike the send
        // listener, where input comes before light-click.
        ActionCondition[] conditions = new ActionCondition[4];
        CompleteTask task = new CompleteTask(this, "complete", source);
        LocalMVPActivityBase base = activity;
        ClickGuard action = new ClickGuard(base, source, "", new String[0], conditions, task, false);
        // The conditions are filled in after the action exists, since each one refers to it.
        conditions[0] = new CompleteNetworkCheck(this, "checkNetwork", action);
        conditions[1] = new CompleteLoggedInCheck(this, "checkLoggedIn", action);
        conditions[2] = new CompleteLightClickCheck(this, "checkLightClick", action);
        conditions[3] = new CompleteInputCheck(this, "checkInput", action);
        // beforeClickAction always runs; afterClickAction runs only when action.execute(true) returns
        // true.
        base.onPreClick(action);
        if (action.execute(true)) {
            activity.onPostClick(action);
        }
    }
}
