/*
 * Handles a tap on the original-ratio view. It builds a ClickAction around SelectRatioOriginAction
 * and one SelectRatioOriginLightCheck condition, then runs it between the fragment's pre-click and
 * post-click hooks.
 */
package com.selvinor.module.editing.design.background;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SelectRatioOriginListener extends DebouncedClickListener {
	public final MediaBgFragment fragment;
	
	/**
	 * Only the fragment is kept, because the binding parameter is not stored.
	 */
	public SelectRatioOriginListener(MediaBgFragment_ViewBinding binding, MediaBgFragment fragment) {
		this.fragment=fragment;
	}

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        MethodExecutor invoker = new SelectRatioOriginAction(this, "selectRatioOrigin");
        ClickAction click = new ClickAction((LocalMVPPagerStaticBase)fragment, view, "", new String[0], conditions, invoker, false);
        // The condition needs the click it guards, so it is filled in after the click is built
        conditions[0] = new SelectRatioOriginLightCheck(this, "checkLightClick", click);
        ((LocalMVPPagerStaticBase)fragment).onPreClick(click);
        // onPostClick is skipped when execute returns false; onPreClick has already run.
        if (click.execute(true))
            ((LocalMVPPagerStaticBase)fragment).onPostClick(click);
    }
}
