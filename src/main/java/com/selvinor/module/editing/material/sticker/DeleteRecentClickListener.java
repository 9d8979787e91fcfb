/*
 * Routes clicks on the recent-search delete icon through a ClickGuard that wraps a
 * DeleteRecentClickAction. The guard is placed between the fragment's pre and post click hooks.
 */
package com.selvinor.module.editing.material.sticker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.MethodExecutor;

public class DeleteRecentClickListener extends DebouncingOnClickListener {
    public final StickerSearchFragment target;

    public DeleteRecentClickListener(StickerSearchFragment_ViewBinding holder, StickerSearchFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new DeleteRecentClickAction(this, "onDeleteRecentSearchClicked");

        // The fragment is handled as its base type, which supplies the click hooks and is what the
        // guard is built with.
        LocalMVPFragmentBase target = this.target;
        ClickGuard action = new ClickGuard(target, v, "", new String[0], conditions, executor, false);

        target.onPreClick(action);

        // onPreClick runs on every click, while onPostClick runs only when execute(true) returns
        // true.
        if (action.execute(true)) {
            target.onPostClick(action);
        }
    }
}
