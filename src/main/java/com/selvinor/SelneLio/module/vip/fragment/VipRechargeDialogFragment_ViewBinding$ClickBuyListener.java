/*
 * Turns a debounced tap on the VIP buy view into a ClickAction that carries one light-click
 * condition and the buy task. It then calls the fragment's pre-click hook, executes the action
 * and, on success, calls the post-click hook.
 */
package com.selvinor.SelneLio.module.vip.fragment;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class VipRechargeDialogFragment_ViewBinding$ClickBuyListener extends DebouncedClickListener {
    public final VipRechargeDialogFragment fragment;

    /**
     * The binding passed as this$0 is not kept; only the fragment is stored, and the task and the
     * condition both read it from here.
     */
    public VipRechargeDialogFragment_ViewBinding$ClickBuyListener(VipRechargeDialogFragment_ViewBinding this$0, VipRechargeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        VipRechargeDialogFragment_ViewBinding$ClickBuyListener$ClickBuyTask task = new VipRechargeDialogFragment_ViewBinding$ClickBuyListener$ClickBuyTask(this, "clickBuy");
        LocalMVPFragmentBase base = fragment;
        ClickAction action = new ClickAction(base, view, "", new String[0], conditions, task, false);
        // the condition needs the action it guards, so it is filled in after the action exists
        conditions[0] = new VipRechargeDialogFragment_ViewBinding$ClickBuyListener$LightClickCheck(this, "checkLightClick", action);
        base.onPreClick(action);
        // onPostClick runs only when execute returns true; a false result skips it.
        if (action.execute(true)) {
            fragment.onPostClick(action);
        }
    }
}
