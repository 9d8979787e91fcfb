/*
 * Handles taps on a row's cover frame. It runs SflCoverTogglePlayAction, which toggles playback,
 * between the holder's onBindEnd and onBindStart calls.
 */
package com.prilanor.android.module.music.adapter;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SflCoverClickListener extends DebouncedClickListener {
    public final RvMusicAdapter.ViewHolder holder;

    public SflCoverClickListener(RvMusicAdapter$ViewHolder_ViewBinding binding, RvMusicAdapter.ViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        // Each click builds its own action, so invoked starts false and the action runs every
        // time.
        MethodExecutor actionPerformer = new SflCoverTogglePlayAction(this, "togglePlay");
        holder.onBindEnd();
        // An empty conditions array leaves isPerformed true, so the action and the onBindStart
        // call both always happen.
        ActionCondition[] conditions = new ActionCondition[0];
        boolean isPerformed = true;
        if ((conditions != null) && (conditions.length > 0)) {
            int i = 0; 
            while(i < conditions.length) {
                if (!conditions[i++].check()) {
                    isPerformed = false;
                    break;
                }
            }
        }
        // run the bound method once
        if (isPerformed && !actionPerformer.invoked) {
            actionPerformer.invoked = true;
            actionPerformer.result = actionPerformer.invoke2();
        }
        if (isPerformed) {
            holder.onBindStart();
        }
    }
}
