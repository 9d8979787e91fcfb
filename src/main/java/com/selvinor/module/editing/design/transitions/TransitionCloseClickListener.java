/*
 * Turns a debounced tap on the transition close icon into a guarded click. It builds a ClickAction
 * around the close action, attaches a light-click check that holds that click, and runs it between
 * the fragment's pre-click and post-click hooks.
 */
package com.selvinor.module.editing.design.transitions;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class TransitionCloseClickListener extends DebouncedClickListener {

    public final MediaTransitionFragment fragment;

    public TransitionCloseClickListener(MediaTransitionFragment_ViewBinding binding, MediaTransitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        // Has room for exactly one condition; it is set only after the ClickAction is built.
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction click = new ClickAction(fragment, view, "", new String[]{}
                , conditions
                , new TransitionCloseAction(this, "close"), false);
        // the check needs the click it guards, so it is added once the click exists
        conditions[0] = new TransitionCloseLightCheck(this, "checkLightClick", click);
        fragment.onPreClick(click);
        // A false result from execute skips onPostClick, though onPreClick has already run.
        if (click.execute(true)) {
            fragment.onPostClick(click);
        }
    }
}
