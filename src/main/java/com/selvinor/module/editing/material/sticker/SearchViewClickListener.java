/*
 * Routes clicks on the search box area through a ClickGuard that wraps a SearchViewClickAction,
 * placed between the fragment's pre and post click hooks.
 */
package com.selvinor.module.editing.material.sticker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.MethodExecutor;

public class SearchViewClickListener extends DebouncingOnClickListener {
    public final StickerFragment target;

    public SearchViewClickListener(StickerFragment_ViewBinding holder, StickerFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new SearchViewClickAction(this, "onSearchViewClicked");

        LocalMVPFragmentBase target = this.target;
        ClickGuard action = new ClickGuard(target, v, "", new String[0], conditions, executor, false);

        target.onPreClick(action);

        // The post hook is skipped whenever execute(true) returns false.
        if (action.execute(true)) {
            target.onPostClick(action);
        }
    }
}
