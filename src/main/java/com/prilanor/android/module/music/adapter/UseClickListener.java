/*
 * Handles taps on a row's use button. UseAction runs only through a ClickAction that carries a
 * readiness check and a login check.
 */
package com.prilanor.android.module.music.adapter;

import android.view.View;

import com.prilanor.android.module.base.LocalRvHolderBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class UseClickListener extends DebouncedClickListener {
    public final RvMusicAdapter.ViewHolder holder;

    public UseClickListener(RvMusicAdapter$ViewHolder_ViewBinding binding, RvMusicAdapter.ViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        // condition checks
        ActionCondition[] conditions = new ActionCondition[2];
        UseAction actionPerformer = new UseAction(this, "use");
        LocalRvHolderBase owner = holder;
        ClickAction action = new ClickAction(owner, view, "", new String[0], conditions, actionPerformer, false);
        conditions[0] = new UseReadyCheck(this, "checkReady", action);
        conditions[1] = new UseLoggedInCheck(this, "checkLoggedIn", action);
        owner.onBindEnd();
        // onBindStart is called only when execute reports true; onBindEnd has already run in
        // either case.
        if (action.execute(true)) {
            holder.onBindStart();
        }
    }
}
