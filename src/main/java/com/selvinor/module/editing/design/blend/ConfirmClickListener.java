/*
 * Handles clicks on the confirm button by wrapping the fragment's onConfirmClicked in a
 * ClickGuard, with the fragment's pre-click and post-click hooks around it.
 */
package com.selvinor.module.editing.design.blend;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class ConfirmClickListener extends DebouncedClickListener
{
    public final BlendModeFragment fragment;

    public ConfirmClickListener(BlendModeFragment_ViewBinding binding, BlendModeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view)
    {
        ActionCondition actionCondition[] = new ActionCondition[0];
        // Unlike the blend-mode actions, this action takes no view. The clicked view reaches only
        // the guard, which also receives an empty condition list and an empty string array.
        final ConfirmClickAction action = new ConfirmClickAction(this, "onConfirmClicked");
        ClickGuard clickAction = new ClickGuard(this.fragment, view, "", new String[0], actionCondition, action, false);
        BlendModeFragment target = this.fragment;
        target.onPreClick(clickAction) ;
        // onPreClick always runs. onPostClick follows only when execute(true) returns true.
        if (clickAction.execute(true)) {
            target = this.fragment;
            target.onPostClick(clickAction) ;
        }
    }
}
