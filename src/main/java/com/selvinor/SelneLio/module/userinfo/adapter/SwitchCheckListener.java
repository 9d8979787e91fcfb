/*
 * Handles clicks on a draft item's check view. Each click builds a ClickInvocation with no
 * conditions and no targets around a new SwitchCheckAction keyed "switchCheck". The holder's
 * onPreClick sees the invocation first, and onPostClick runs only when proceed(true) returns true.
 * The binding passed to the constructor is not kept.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickInvocation;
import widget.click.ClickListenerBase;

public class SwitchCheckListener extends ClickListenerBase {
    public final RvDraftsAdapter.ViewHolder holder;

    public SwitchCheckListener(RvDraftsAdapter$ViewHolder_ViewBinding binding, RvDraftsAdapter.ViewHolder viewHolder) {
        super();
        this.holder = viewHolder;
    }

    @Override
    public void doClick(View view) {
        // 条件前置
        ClickCondition[] conditions = new ClickCondition[0];

        // 要执行的操作
        ClickAction action = new SwitchCheckAction(this, "switchCheck");

        String[] targets = new String[0];

        ClickInvocation invocation = new ClickInvocation(holder, view, "", targets, conditions, action, false);
        holder.onPreClick(invocation);
        if (invocation.proceed(true)) {
            holder.onPostClick(invocation);
        }
    }
}
