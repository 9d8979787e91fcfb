/*
 * Handles clicks on the first blend-mode button by wrapping the fragment's onBlendModeClicked call
 * in a ClickGuard and running the fragment's pre-click and post-click hooks around it.
 */
package com.selvinor.module.editing.design.blend;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class BlendMode1ClickListener extends DebouncedClickListener
{
    public final BlendModeFragment fragment;

    public BlendMode1ClickListener(BlendModeFragment_ViewBinding binding, BlendModeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view)
    {
        // A new action and a new guard are built on each click and hold that click's view. The
        // guard gets an empty condition list and an empty string array.
        ActionCondition actionCondition[] = new ActionCondition[0];
        final BlendMode1ClickAction action = new BlendMode1ClickAction(this, "onBlendModeClicked", view);
        ClickGuard clickAction = new ClickGuard(this.fragment, view, "", new String[0], actionCondition, action, false);
        BlendModeFragment target = this.fragment;
        target.onPreClick(clickAction) ;
        // onPreClick always runs first with the same ClickGuard. onPostClick runs only when execute(true) returns
        // true.
        if (clickAction.execute(true)) {
            target = this.fragment;
            target.onPostClick(clickAction) ;
        }
    }
}
