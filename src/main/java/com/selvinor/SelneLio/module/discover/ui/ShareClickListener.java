/*
 * Handles a click on the share-friend view. It builds a ClickGuard around ShareAction with a
 * network condition and a light-click condition, then runs it between the activity's pre-click and
 * post-click hooks.
 */
package com.selvinor.SelneLio.module.discover.ui;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ShareClickListener extends ClickListenerBase {
    public final BaseVideoCollectActivity activity;

    public ShareClickListener(BaseVideoCollectActivity_ViewBinding baseVideoCollectActivity_ViewBinding, BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }

    @Override
    public void doClick(View view) {
        // Both slots are filled after the guard is created, as each condition holds a reference to
        // it; the network check goes first and the light-click check second.
        ClickCondition[] conditions = new ClickCondition[2];
        ShareAction shareAction = new ShareAction(this, "share");
        ClickGuard clickGuard = new ClickGuard(this.activity, view, "", new String[0], conditions, shareAction, false);
        conditions[0] = new ShareNetworkRequirement(this, "checkNetwork", clickGuard);
        conditions[1] = new ShareLightClickRequirement(this, "checkLightClick", clickGuard);
        this.activity.onPreClick(clickGuard);
        // onPostClick runs only when clickGuard.execute(true) returns true.
        if (clickGuard.execute(true)) {
            this.activity.onPostClick(clickGuard);
        }
    }
}
