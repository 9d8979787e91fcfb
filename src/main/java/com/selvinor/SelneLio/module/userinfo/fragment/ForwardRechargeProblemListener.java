/*
 * Handles clicks on the recharge problem link: a ForwardRechargeProblemTask is wrapped in a
 * ClickAction tied to the fragment and executed between its pre- and post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardRechargeProblemListener extends DebouncedClickListener {
    /**
     * Read by ForwardRechargeProblemTask, which takes commonApi and helpUrl from it.
     */
    public final CoinRechargeFragment fragment;

    public ForwardRechargeProblemListener(CoinRechargeFragment_ViewBinding binding, CoinRechargeFragment coinRechargeFragment) {
        this.fragment = coinRechargeFragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ForwardRechargeProblemTask task = new ForwardRechargeProblemTask(this, "forwardRechargeProblem");
        String[] tags = new String[0];
        LocalMVPFragmentBase base = this.fragment;
        ClickAction action = new ClickAction(base, view, "", tags, conditions, task, false);
        base.onPreClick(action);
        if (action.execute(true)) {
            this.fragment.onPostClick(action);
        }
    }
}
