/*
 * Click handler for the privacy link: each onSingleClick call builds a ForwardPrivacyTask, wraps
 * it in a ClickAction with no tags or conditions, and runs it between the fragment's pre- and
 * post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardPrivacyListener extends DebouncedClickListener {
    public final CoinRechargeFragment fragment;

    public ForwardPrivacyListener(CoinRechargeFragment_ViewBinding binding, CoinRechargeFragment coinRechargeFragment) {
        this.fragment = coinRechargeFragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ForwardPrivacyTask task = new ForwardPrivacyTask(this, "forwardPrivacy");
        String[] tags = new String[0];
        LocalMVPFragmentBase base = this.fragment;
        ClickAction action = new ClickAction(base, view, "", tags, conditions, task, false);
        // onPreClick runs before execute; onPostClick follows only when execute returns true.
        base.onPreClick(action);
        if (action.execute(true)) {
            this.fragment.onPostClick(action);
        }
    }
}
