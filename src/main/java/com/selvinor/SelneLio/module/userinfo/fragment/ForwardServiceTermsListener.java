/*
 * Handles clicks on the service terms link: onSingleClick creates a ForwardServiceTermsTask, wraps
 * it in a ClickAction for the fragment with no tags or conditions, calls onPreClick and then
 * executes it.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardServiceTermsListener extends DebouncedClickListener {
    /**
     * Held for ForwardServiceTermsTask, which reads it through this listener.
     */
    public final CoinRechargeFragment fragment;

    public ForwardServiceTermsListener(CoinRechargeFragment_ViewBinding binding, CoinRechargeFragment coinRechargeFragment) {
        this.fragment = coinRechargeFragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[0];
        ForwardServiceTermsTask task = new ForwardServiceTermsTask(this, "forwardServiceTerms");
        String[] tags = new String[0];
        LocalMVPFragmentBase base = this.fragment;
        ClickAction action = new ClickAction(base, view, "", tags, conditions, task, false);
        base.onPreClick(action);
        // onPostClick runs only when execute reports true.
        if (action.execute(true)) {
            this.fragment.onPostClick(action);
        }
    }
}
