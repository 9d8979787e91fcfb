/*
 * On each click of the confirm button, creates a ClickAction that pairs a ConfirmAction executor
 * with one ConfirmClickCheck, using the fragment as source. The fragment's onPreClick runs before
 * execution, and onPostClick runs only if execute(true) returns true.
 */
package com.selvinor.module.editing.design.cut_pic;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ConfirmClickListener extends DebouncedClickListener {
    public final CutPicFragment fragment;

    public ConfirmClickListener(CutPicFragment_ViewBinding _outer, CutPicFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onSingleClick(View v) {
        // This slot is null at the moment the ClickAction is built.
        ActionCondition[] _conditions = new ActionCondition[1];

        LocalMVPPagerStaticBase _source = fragment;

        ClickAction _action = new ClickAction(_source, v, "", new String[]{}, _conditions, new ConfirmAction(this, "confirm"), false);
        // The condition needs the finished action, so it is filled in afterwards.
        _conditions[0] = new ConfirmClickCheck(this, "checkLightClick", _action);
        _source.onPreClick(_action);
        if(_action.execute(true)){ fragment.onPostClick(_action); }
    }
}
