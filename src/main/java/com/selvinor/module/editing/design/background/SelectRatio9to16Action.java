package com.selvinor.module.editing.design.background;

import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

/**
 * Selects the 9:16 tab and stores that ratio on the fragment.
 */
public class SelectRatio9to16Action extends MethodExecutor {
	public final SelectRatio9to16Listener listener;
	
	public SelectRatio9to16Action(SelectRatio9to16Listener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.resetRatioTabs();
		listener.fragment.getView().<TextView>findViewById(R.id.tvRatio9to16).setSelected(true);
		// The fields are set before the callback, so onRatioChanged and a later confirm both get
		// (9, 16). This is the reverse order of 16:9.
		listener.fragment.ratioType = 9;
		listener.fragment.ratioIndex = 16;
		listener.fragment.callback.onRatioChanged(listener.fragment.ratioType, listener.fragment.ratioIndex);
		return null;
	}
}
