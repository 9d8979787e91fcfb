/*
 * Handles taps on the confirm icon by wrapping each one in a ClickAction. The action's only
 * condition is ConfirmLightClickFilter and its task is ConfirmClickTask. The fragment sees the
 * action in onPreClick, execute(true) runs it, and onPostClick follows only when execute returns
 * true.
 */
package com.selvinor.module.editing.material.old.material;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ConfirmClickListener extends DebouncedClickListener {
    public final MediaMaterialFragment fragment;

    public ConfirmClickListener(MediaMaterialFragment_ViewBinding viewBinding, MediaMaterialFragment mediaMaterialFragment) {
        this.fragment = mediaMaterialFragment;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        MediaMaterialFragment mediaMaterialFragment = this.fragment;
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction click = new ClickAction(mediaMaterialFragment, view, "", new String[0], conditions, new ConfirmClickTask(this, "clickConfirm"), false);
        // The filter is created after the ClickAction because it needs that action to pass to
        // checkLightClick.
        conditions[0] = new ConfirmLightClickFilter(this, "checkLightClick", click);
        mediaMaterialFragment.onPreClick(click);
        if (click.execute(true)) {
            this.fragment.onPostClick(click);
        }
    }
}
