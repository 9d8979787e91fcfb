/*
 * Handles a click on the search hint: each click builds a fresh click action guarded by a
 * light-click condition and carrying the search task, lets the fragment run its pre-click hook,
 * executes the action, and calls the post-click hook only when execution reports success.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class SearchClickListener extends DebouncedClickListener {
    public final NativeMusicFragment fragment;

    public SearchClickListener(NativeMusicFragment_ViewBinding viewBinding, NativeMusicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction clickAction = new ClickAction(this.fragment, view, "", new String[0], conditions, new SearchTask(this, "search"), false);
        // the light-click check needs the action it guards, so it is filled in once the action exists
        conditions[0] = new LightClickCheck(this, "checkLightClick", clickAction);
        this.fragment.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            this.fragment.onPostClick(clickAction);
        }
    }
}
