package com.selvinor.module.editing.design.background;

import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

/**
 * Selects the 1:1 tab and stores that ratio on the fragment.
 */
public class SelectRatio1to1Action extends MethodExecutor {
	public final SelectRatio1to1Listener listener;
	
	public SelectRatio1to1Action(SelectRatio1to1Listener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.resetRatioTabs();
		listener.fragment.getView().<TextView>findViewById(R.id.tvRatio1to1).setSelected(true);
		// The fields are set before the callback, so onRatioChanged and a later confirm both get
		// (1, 1). This is the only ratio whose two values are equal.
		listener.fragment.ratioType = 1;
		listener.fragment.ratioIndex = 1;
		listener.fragment.callback.onRatioChanged(listener.fragment.ratioType, listener.fragment.ratioIndex);
		return null;
	}
}
