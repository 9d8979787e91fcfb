/*
 * Handles clicks on the root view. It wraps a ClickRootAction in a ClickAction whose source is the
 * fragment, lets the fragment see that action in onPreClick, and then executes it.
 */
package com.selvinor.module.editing.design.cut_pic;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ClickRootListener extends DebouncedClickListener {
    public final CutPicFragment fragment;

    public ClickRootListener(CutPicFragment_ViewBinding _outer, CutPicFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onSingleClick(View v) {

        LocalMVPPagerStaticBase _source = fragment;

        // No conditions are given here, unlike the other buttons, so no light-click check is
        // attached to this action.
        ClickAction _action = new ClickAction(_source, v, "", new String[]{}, new ActionCondition[]{
        }, new ClickRootAction(this, "clickRoot"), false);
        _source.onPreClick(_action);
        if(_action.execute(true)){ fragment.onPostClick(_action); }
    }
}
