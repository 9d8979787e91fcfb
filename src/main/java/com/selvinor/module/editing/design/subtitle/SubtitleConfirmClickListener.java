/*
 * Turns a debounced tap on the subtitle confirm button into a guarded click. It builds a
 * ClickAction around the confirm action, attaches a light-click check that holds that same click,
 * and runs it between the fragment's pre-click and post-click hooks.
 */
package com.selvinor.module.editing.design.subtitle;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class SubtitleConfirmClickListener extends DebouncedClickListener {
    public final SubtitleAnimFragment fragment;

    public SubtitleConfirmClickListener(SubtitleAnimFragment_ViewBinding binding, SubtitleAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        // Sized for exactly one condition; the slot stays empty until the ClickAction below
        // exists.
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction click = new ClickAction(fragment, view, "", new String[]{}
                , conditions
                , new SubtitleConfirmAction(this, "confirm"), false);
        // the check needs the click it guards, so it is added once the click exists
        conditions[0] = new SubtitleConfirmLightCheck(this, "checkLightClick", click);
        fragment.onPreClick(click);
        // onPreClick has already run by now, but onPostClick runs only when execute returns true.
        if (click.execute(true)) {
            fragment.onPostClick(click);
        }
    }
}
