/*
 * Passes the fragment's initial and current backgrounds, category and background indexes, and
 * ratio pair to the callback's onConfirm in one call, reading whatever the fields hold at tap
 * time.
 */
package com.selvinor.module.editing.design.background;

import widget.click.MethodExecutor;

public class ConfirmAction extends MethodExecutor {
	public final ConfirmListener listener;
	
	public ConfirmAction(ConfirmListener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.callback.onConfirm(listener.fragment.initialBg, listener.fragment.currentBg, listener.fragment.catIndex, listener.fragment.bgIndex, listener.fragment.ratioType, listener.fragment.ratioIndex);
		return null;
	}
}
