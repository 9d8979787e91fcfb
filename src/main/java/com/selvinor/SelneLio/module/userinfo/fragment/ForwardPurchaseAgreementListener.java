/*
 * Handles clicks on the purchase agreement link: onSingleClick packs a
 * ForwardPurchaseAgreementTask into a ClickAction for the fragment, with empty tag and condition
 * arrays, and executes it.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardPurchaseAgreementListener extends DebouncedClickListener {
    public final CoinRechargeFragment fragment;

    public ForwardPurchaseAgreementListener(CoinRechargeFragment_ViewBinding binding, CoinRechargeFragment coinRechargeFragment) {
        this.fragment = coinRechargeFragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ForwardPurchaseAgreementTask task = new ForwardPurchaseAgreementTask(this, "forwardPurchaseAgreement");
        String[] tags = new String[0];
        LocalMVPFragmentBase base = this.fragment;
        ClickAction action = new ClickAction(base, view, "", tags, conditions, task, false);
        base.onPreClick(action);
        // A false result from execute skips onPostClick; onPreClick has already run either way.
        if (action.execute(true)) {
            this.fragment.onPostClick(action);
        }
    }
}
