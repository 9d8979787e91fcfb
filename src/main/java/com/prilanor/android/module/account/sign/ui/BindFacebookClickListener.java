/*
 * Handles a click on the Facebook bind button by building a ClickAction that holds a
 * FacebookBindAction and three conditions, then executing it. The action and each condition reach
 * the activity through this listener's activity field. Every click builds fresh objects, so
 * nothing from an earlier click is reused.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class BindFacebookClickListener extends DebouncedClickListener {

    public final BindAccountActivity activity;

    public BindFacebookClickListener(BindAccountActivity_ViewBinding binding, BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The conditions cannot exist before clickAction, since each takes it as a constructor
        // argument, so the empty array goes into ClickAction first and is filled afterwards: slot
        // 0 network, slot 1 logged-in, slot 2 light-click.
        ActionCondition[] conditions = new ActionCondition[3];
        FacebookBindAction action = new FacebookBindAction(this, "bindFacebook");
        String[] args = new String[0];
        LocalMVPActivityBase base = activity;
        ClickAction clickAction = new ClickAction(base, v, "", args, conditions, action, false);
        conditions[0] = new FacebookNetworkCheck(this, "checkNetwork", clickAction);
        conditions[1] = new FacebookLoggedInCheck(this, "checkLoggedIn", clickAction);
        conditions[2] = new FacebookLightClickCheck(this, "checkLightClick", clickAction);
        // onPostloadHook always runs before execute; onPostClick runs only when execute returns
        // true.
        base.onPostloadHook();
        if (clickAction.execute(true)) {
            activity.onPostClick(clickAction);
        }
    }

}
