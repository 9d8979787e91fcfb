/*
 * Wires one message row of the group action list: the constructor looks up five required views by
 * id, casts them into the holder's fields, then attaches two click listeners. Each click builds a
 * ClickGuard around the holder's action and an array of conditions, fills that array after the
 * guard exists, and calls onPreClick, then guard.execute(true), and onPostClick only when execute
 * returns true. The avatar and the name share one listener that opens the user page. The agree
 * button also needs the network check.
 */
package com.prilanor.android.module.group.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

/**
 * The view binding of GroupActionMessageAdapter.VH (its @BindView fields and @OnClick methods, each click through a
 * guard of the method's required checks), as butterknife's processor makes it.
 */
public final class GroupActionMessageAdapter$VH_ViewBinding implements Unbinder {
    @UiThread
    public GroupActionMessageAdapter$VH_ViewBinding(final GroupActionMessageAdapter.VH target, View source) {
        // findRequiredView fails with the given description when the id is missing from the
        // layout, and castView fails when the view is not an ImageView, so binding stops at the
        // first bad view.
        target.ivAvatar = Utils.castView(Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvReason = Utils.castView(Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason'"), R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvApplyAddGroupMsg = Utils.castView(Utils.findRequiredView(source, R.id.tv_apply_add_group_msg, "field 'tvApplyAddGroupMsg'"),
                R.id.tv_apply_add_group_msg, "field 'tvApplyAddGroupMsg'", TextView.class);
        target.tvAgree = Utils.castView(Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'"), R.id.tv_agree, "field 'tvAgree'", TextView.class);
        // One listener object is set on both the avatar and the name below, so either tap opens
        // the same user page through the same check.
        ClickListenerBase userPage = new ClickListenerBase() {
            @Override
            public void doClick(View v) {
                // The array goes into the guard while still empty and is filled afterwards,
                // because the condition's require needs the final guard variable that is only set
                // once the guard is built.
                ClickCondition[] conditions = new ClickCondition[1];
                final ClickGuard guard = new ClickGuard(target, v, "", new String[]{}, conditions, new ClickAction("goUserPage") {
                    @Override
                    public Object execute() {
                        target.goUserPage();
                        return null;
                    }
                }, false);
                // The holder gets the guard itself, so checkLightClick judges this particular
                // click.
                conditions[0] = new ClickCondition("checkLightClick") {
                    @Override
                    public boolean require() {
                        return target.checkLightClick(guard);
                    }
                };
                target.onPreClick(guard);
                // onPreClick runs on every tap, while onPostClick runs only when execute reports
                // true.
                if (guard.execute(true)) target.onPostClick(guard);
            }
        };
        source.findViewById(R.id.iv_avatar).setOnClickListener(userPage);
        source.findViewById(R.id.tv_name).setOnClickListener(userPage);
        source.findViewById(R.id.tv_agree).setOnClickListener(new ClickListenerBase() {
            @Override
            public void doClick(View v) {
                // Two slots: the light-click check in slot 0 and the network check in slot 1, in
                // that order.
                ClickCondition[] conditions = new ClickCondition[2];
                final ClickGuard guard = new ClickGuard(target, v, "", new String[]{}, conditions, new ClickAction("approved") {
                    @Override
                    public Object execute() {
                        target.approved();
                        return null;
                    }
                }, false);
                conditions[0] = new ClickCondition("checkLightClick") {
                    @Override
                    public boolean require() {
                        return target.checkLightClick(guard);
                    }
                };
                conditions[1] = new ClickCondition("checkNetwork") {
                    @Override
                    public boolean require() {
                        return target.checkNetwork(guard);
                    }
                };
                target.onPreClick(guard);
                if (guard.execute(true)) target.onPostClick(guard);
            }
        });
    }

    /**
     * Nothing is cleared here: the holder keeps its views and the listeners stay attached.
     */
    @Override
    public void unbind() {
    }
}
