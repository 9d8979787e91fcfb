/*
 * Handles a debounced tap on the resend view by building a ClickGuard around a SendSmsTask and
 * four conditions, then running it between the activity's pre-click and post-click hooks.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class SendSmsClickListener extends DebouncedClickListener {

    public final BindPhoneActivity activity;

    /**
     * The owner binding is not kept; only the activity is stored.
     */
    public SendSmsClickListener(BindPhoneActivity_ViewBinding owner, BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View source) {
        // Slots hold network, logged-in, input and then light-click, the reverse of the complete
        // listener's last two.
        ActionCondition[] conditions = new ActionCondition[4];
        // Unlike CompleteTask, this task gets no view; it reaches tvSend through the activity.
        SendSmsTask task = new SendSmsTask(this, "obtainSmsCode");
        LocalMVPActivityBase base = activity;
        ClickGuard action = new ClickGuard(base, source, "", new String[0], conditions, task, false);
        // The conditions are filled in after the action exists, since each one refers to it.
        conditions[0] = new SendNetworkCheck(this, "checkNetwork", action);
        conditions[1] = new SendLoggedInCheck(this, "checkLoggedIn", action);
        conditions[2] = new SendInputCheck(this, "checkInput", action);
        conditions[3] = new SendLightClickCheck(this, "checkLightClick", action);
        // beforeClickAction always runs; afterClickAction runs only when action.execute(true) returns
        // true.
        base.onPreClick(action);
        if (action.execute(true)) {
            activity.onPostClick(action);
        }
    }
}
