package com.selvinor.module.editing.design.background;

import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

/**
 * Selects the 16:9 tab and stores that ratio on the fragment.
 */
public class SelectRatio16to9Action extends MethodExecutor {
	public final SelectRatio16to9Listener listener;
	
	public SelectRatio16to9Action(SelectRatio16to9Listener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.resetRatioTabs();
		listener.fragment.getView().<TextView>findViewById(R.id.tvRatio16to9).setSelected(true);
		// The fields are set before the callback, so onRatioChanged and a later confirm both see
		// (16, 9). Width comes first, unlike 9:16.
		listener.fragment.ratioType = 16;
		listener.fragment.ratioIndex = 9;
		listener.fragment.callback.onRatioChanged(listener.fragment.ratioType, listener.fragment.ratioIndex);
		return null;
	}
}
