/*
 * Handles a tap on the 4:3 ratio view. It puts SelectRatio4to3Action and one
 * SelectRatio4to3LightCheck condition into a ClickAction, then runs it between the fragment's
 * pre-click and post-click hooks.
 */
package com.selvinor.module.editing.design.background;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SelectRatio4to3Listener extends DebouncedClickListener {
	public final MediaBgFragment fragment;
	
	/**
	 * The binding passed in is dropped; the fragment is the only reference kept.
	 */
	public SelectRatio4to3Listener(MediaBgFragment_ViewBinding binding, MediaBgFragment fragment) {
		this.fragment=fragment;
	}

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        MethodExecutor invoker = new SelectRatio4to3Action(this, "selectRatio4to3");
        ClickAction click = new ClickAction((LocalMVPPagerStaticBase)fragment, view, "", new String[0], conditions, invoker, false);
        // The condition needs the click it guards, so it is filled in after the click is built
        conditions[0] = new SelectRatio4to3LightCheck(this, "checkLightClick", click);
        ((LocalMVPPagerStaticBase)fragment).onPreClick(click);
        // onPreClick has run by this point, but onPostClick follows only a true result from
        // execute.
        if (click.execute(true))
            ((LocalMVPPagerStaticBase)fragment).onPostClick(click);
    }
}
