/*
 * Handles debounced taps on the back view: each single click builds a fresh ClickAction aimed at
 * the pager, with no parameters, with BackClickAction as its method and one light-click condition,
 * then executes it.
 */
package com.selvinor.module.tpl.v2.album;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class BackClickListener extends DebouncedClickListener{
    public final TplAlbumPager pager;

    public BackClickListener(TplAlbumPager_ViewBinding ownerBinding, TplAlbumPager bindee) {
        pager = bindee;
    }

    @Override
    public void onSingleClick(final View bindeeView) {
        ActionCondition[] conditions = new ActionCondition[1];
        // A new executor is made per tap, so no state left on it by an earlier tap carries over.
        BackClickAction clickMethod = new BackClickAction(this, "onBackClicked");
        String[] params = new String[0];
        ClickAction clickAction = new ClickAction(pager, bindeeView, "", params,
                conditions, clickMethod, false);
        // the light-click check needs the action it guards
        conditions[0] = new BackLightClickCheck(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
