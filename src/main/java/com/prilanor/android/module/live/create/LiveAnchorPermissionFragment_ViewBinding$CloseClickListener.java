/*
 * Handles clicks on the permission screen's close icon. Each click builds a fresh ClickGuard from
 * the fragment, the view, the close Action and a one-element condition array. It then runs
 * onPreClick, executes the guard, and may follow with onPostClick.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class LiveAnchorPermissionFragment_ViewBinding$CloseClickListener extends ClickListenerBase {
    public final LiveAnchorPermissionFragment fragment;

    /**
     * The binding parameter is ignored; the fragment is the only state kept.
     */
    public LiveAnchorPermissionFragment_ViewBinding$CloseClickListener(LiveAnchorPermissionFragment_ViewBinding liveAnchorPermissionFragment_ViewBinding, LiveAnchorPermissionFragment liveAnchorPermissionFragment) {
        this.fragment = liveAnchorPermissionFragment;
    }

    @Override
    public void doClick(View v) {
        ClickCondition[] anns = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.fragment, v, "", new String[0], anns, new LiveAnchorPermissionFragment_ViewBinding$CloseClickListener$Action(this, "onClickClose"), false);
        // The guard must exist before this condition can be built, so the array is handed over
        // empty and its one slot is set here, before the hooks and execute run.
        anns[0] = new LiveAnchorPermissionFragment_ViewBinding$CloseClickListener$LightClickCheck(this, "checkLightClick", guard);
        this.fragment.onPreClick(guard);
        // onPostClick runs only when guard.execute(true) returns true. onPreClick always runs before it.
        if (guard.execute(true)) {
            this.fragment.onPostClick(guard);
        }
    }
}
