/*
 * Handles clicks on the auth text view. Each click builds a new ClickGuard around the fragment,
 * the clicked view, an Action for the auth step and a one-slot condition array. The guard's
 * execute(true) call sits between the fragment's onPreClick and onPostClick hooks.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class LiveAnchorPermissionFragment_ViewBinding$AuthClickListener extends ClickListenerBase {
    public final LiveAnchorPermissionFragment fragment;

    /**
     * The binding argument is not stored; only the fragment is kept.
     */
    public LiveAnchorPermissionFragment_ViewBinding$AuthClickListener(LiveAnchorPermissionFragment_ViewBinding liveAnchorPermissionFragment_ViewBinding, LiveAnchorPermissionFragment liveAnchorPermissionFragment) {
        this.fragment = liveAnchorPermissionFragment;
    }

    @Override
    public void doClick(View v) {
        ClickCondition[] anns = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.fragment, v, "", new String[0], anns, new LiveAnchorPermissionFragment_ViewBinding$AuthClickListener$Action(this, "onClickAuth"), false);
        // The condition needs a reference to the guard, so the array goes into the guard empty and
        // its single slot is filled here, before onPreClick and execute run.
        anns[0] = new LiveAnchorPermissionFragment_ViewBinding$AuthClickListener$LightClickCheck(this, "checkLightClick", guard);
        this.fragment.onPreClick(guard);
        // onPreClick always runs. onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            this.fragment.onPostClick(guard);
        }
    }
}
