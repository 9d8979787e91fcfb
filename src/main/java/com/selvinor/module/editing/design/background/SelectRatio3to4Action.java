package com.selvinor.module.editing.design.background;

import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

/**
 * Selects the 3:4 tab and stores that ratio on the fragment.
 */
public class SelectRatio3to4Action extends MethodExecutor {
	public final SelectRatio3to4Listener listener;
	
	public SelectRatio3to4Action(SelectRatio3to4Listener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.resetRatioTabs();
		listener.fragment.getView().<TextView>findViewById(R.id.tvRatio3to4).setSelected(true);
		// The fields are set before the callback, so onRatioChanged and a later confirm both get
		// (3, 4). This is the reverse order of 4:3.
		listener.fragment.ratioType = 3;
		listener.fragment.ratioIndex = 4;
		listener.fragment.callback.onRatioChanged(listener.fragment.ratioType, listener.fragment.ratioIndex);
		return null;
	}
}
