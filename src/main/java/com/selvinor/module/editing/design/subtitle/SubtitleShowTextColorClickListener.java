/*
 * Turns a debounced tap on the text-colour tab into a guarded click. It builds a ClickAction
 * around the text-colour action, attaches a light-click check bound to that click, and runs it
 * between the fragment's pre-click and post-click hooks.
 */
package com.selvinor.module.editing.design.subtitle;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class SubtitleShowTextColorClickListener extends DebouncedClickListener {
    public final SubtitleAnimFragment fragment;

    public SubtitleShowTextColorClickListener(SubtitleAnimFragment_ViewBinding binding, SubtitleAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        // One slot for the single condition, filled once the ClickAction exists.
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction click = new ClickAction(fragment, view, "", new String[]{}
                , conditions
                , new SubtitleShowTextColorAction(this, "showTextColor"), false);
        // the check needs the click it guards, so it is added once the click exists
        conditions[0] = new SubtitleShowTextColorLightCheck(this, "checkLightClick", click);
        fragment.onPreClick(click);
        // onPostClick runs only on a true result from execute; onPreClick has run either way.
        if (click.execute(true)) {
            fragment.onPostClick(click);
        }
    }
}
