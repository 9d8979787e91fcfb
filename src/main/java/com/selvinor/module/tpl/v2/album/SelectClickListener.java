/*
 * Handles debounced taps on the select view by running SelectAction inline rather than through a
 * ClickAction: every condition is checked first, then the method is invoked at most once per
 * executor.
 */
package com.selvinor.module.tpl.v2.album;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SelectClickListener extends DebouncedClickListener{
    public final TplAlbumPager pager;

    public SelectClickListener(TplAlbumPager_ViewBinding ownerBinding, TplAlbumPager bindee) {
        pager = bindee;
    }

    @Override
    public void onSingleClick(final View bindeeView) {
        boolean invoked = false;
        // The condition list is empty, so nothing can stop the invoke below and every tap reaches
        // it.
        ActionCondition[] condition = new ActionCondition[0];
        MethodExecutor methodExecutor = new SelectAction(this, "onSelectedClicked");

        // Breaking out of this labelled block is how a failed condition skips the invoke.
        checks:
        {
            if (condition.length > 0) {
                for (ActionCondition actionCondition : condition) {
                    if (!actionCondition.check()) {
                        break checks;
                    }
                }
            }
            // run the click method only once
            if (!methodExecutor.invoked) {
                methodExecutor.invoked = true;
                methodExecutor.result = methodExecutor.invoke();
            }
            invoked = true;
        }
    }
}
