/*
 * Handles back-button clicks for the sticker pager by building a BackClickAction and invoking it
 * directly, without the ClickGuard and the pre and post click hooks that the other listeners here
 * use.
 */
package com.selvinor.module.editing.material.sticker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import widget.click.ActionCondition;
import widget.click.MethodExecutor;

public class BackClickListener extends DebouncingOnClickListener {
    public final StickerPager target;

    public BackClickListener(StickerPager_ViewBinding holder, StickerPager target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The condition array is empty, so the loop below never returns early.
        ActionCondition[] conditions = new ActionCondition[0];
        // A fresh executor is made on each click, so its invoked flag starts false and the action
        // runs on every click that reaches doClick.
        MethodExecutor executor = new BackClickAction(this, "onBackClicked");
        // runs the action only when every condition passes, and at most once per executor
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                return;
            }
        }
        if (!executor.invoked) {
            executor.invoked = true;
            executor.result = executor.invoke();
        }

    }
}
