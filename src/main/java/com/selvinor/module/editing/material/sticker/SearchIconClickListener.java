/*
 * Routes clicks on the search icon through a ClickGuard that wraps a SearchIconClickAction. This
 * gives the icon the same fragment handler as the search box, with its own listener class.
 */
package com.selvinor.module.editing.material.sticker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.MethodExecutor;

public class SearchIconClickListener extends DebouncingOnClickListener {
    public final StickerFragment target;

    public SearchIconClickListener(StickerFragment_ViewBinding holder, StickerFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new SearchIconClickAction(this, "onSearchViewClicked");

        LocalMVPFragmentBase target = this.target;
        ClickGuard action = new ClickGuard(target, v, "", new String[0], conditions, executor, false);

        target.onPreClick(action);

        // onPostClick follows only when execute(true) returns true, and onPreClick has already run
        // regardless of the result.
        if (action.execute(true)) {
            target.onPostClick(action);
        }
    }
}
