/*
 * Handles taps on the fragment's root layout by wrapping each one in a ClickAction that has no
 * conditions and runs a RootClickTask. The fragment receives the action in onPreClick. onPostClick
 * is called only when execute(true) returns true.
 */
package com.selvinor.module.editing.material.old.material;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class RootClickListener extends DebouncedClickListener {
    public final MediaMaterialFragment fragment;

    public RootClickListener(MediaMaterialFragment_ViewBinding viewBinding, MediaMaterialFragment mediaMaterialFragment) {
        this.fragment = mediaMaterialFragment;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        MediaMaterialFragment mediaMaterialFragment = this.fragment;
        ClickAction click = new ClickAction(mediaMaterialFragment, view, "", new String[0], new ActionCondition[0], new RootClickTask(this, "clickRoot"), false);
        mediaMaterialFragment.onPreClick(click);
        if (click.execute(true)) {
            this.fragment.onPostClick(click);
        }
    }
}
