package com.selvinor.module.editing.design.background;

import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

/**
 * Selects the 4:3 tab and stores that ratio on the fragment.
 */
public class SelectRatio4to3Action extends MethodExecutor {
	public final SelectRatio4to3Listener listener;
	
	public SelectRatio4to3Action(SelectRatio4to3Listener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.resetRatioTabs();
		listener.fragment.getView().<TextView>findViewById(R.id.tvRatio4to3).setSelected(true);
		// The fields are set before the callback, so onRatioChanged and a later confirm both get
		// (4, 3). This is the reverse order of 3:4.
		listener.fragment.ratioType = 4;
		listener.fragment.ratioIndex = 3;
		listener.fragment.callback.onRatioChanged(listener.fragment.ratioType, listener.fragment.ratioIndex);
		return null;
	}
}
