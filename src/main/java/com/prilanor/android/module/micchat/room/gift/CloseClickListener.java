/*
 * Handles a tap on the ranking dialog's close icon: each click builds a guard around a
 * CloseClickAction and one checkLightClick condition, and wraps the run in the dialog's onPreClick
 * and onPostClick hooks.
 */
package com.prilanor.android.module.micchat.room.gift;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseClickListener extends DebouncingOnClickListener {
    public final MicGiftsRankDialog dialog;

    public CloseClickListener(MicGiftsRankDialog_ViewBinding micGiftsRankDialog_ViewBinding, MicGiftsRankDialog micGiftsRankDialog) {
        this.dialog = micGiftsRankDialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        CloseClickAction action = new CloseClickAction(this, "onClickClose", view);
        ClickGuard clickGuard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        conditions[0] = new CloseClickCondition(this, "checkLightClick", clickGuard);
        this.dialog.onPreClick(clickGuard);
        // onPreClick always runs first, but onPostClick runs only when execute(true) returns true.
        if (clickGuard.execute(true)) {
            this.dialog.onPostClick(clickGuard);
        }
    }
}
