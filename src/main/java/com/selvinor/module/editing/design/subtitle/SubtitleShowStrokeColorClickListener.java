/*
 * Turns a debounced tap on the stroke-colour tab into a guarded click. It builds a ClickAction
 * around the stroke-colour action, attaches a light-click check that holds that click, and runs it
 * between the fragment's pre-click and post-click hooks.
 */
package com.selvinor.module.editing.design.subtitle;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class SubtitleShowStrokeColorClickListener extends DebouncedClickListener {
    public final SubtitleAnimFragment fragment;

    public SubtitleShowStrokeColorClickListener(SubtitleAnimFragment_ViewBinding binding, SubtitleAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        // Holds the single condition; it is filled only after the ClickAction is built.
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction click = new ClickAction(fragment, view, "", new String[]{}
                , conditions
                , new SubtitleShowStrokeColorAction(this, "showStrokeColor"), false);
        // the check needs the click it guards, so it is added once the click exists
        conditions[0] = new SubtitleShowStrokeColorLightCheck(this, "checkLightClick", click);
        fragment.onPreClick(click);
        // If execute returns false, onPostClick is skipped, although onPreClick has already run.
        if (click.execute(true)) {
            fragment.onPostClick(click);
        }
    }
}
