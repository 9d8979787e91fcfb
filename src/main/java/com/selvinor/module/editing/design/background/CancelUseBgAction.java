/*
 * Clears the fragment's chosen background, tells its callback the background is now null, then
 * posts a BgPlayParams event on the default EventBus for subscribers.
 */
package com.selvinor.module.editing.design.background;

import widget.click.MethodExecutor;

import org.greenrobot.eventbus.EventBus;
import app.media.background.BgPlayParams;

public class CancelUseBgAction extends MethodExecutor {
	public final CancelUseBgListener listener;
	
	public CancelUseBgAction(CancelUseBgListener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		// currentBg is nulled first, so a later confirm passes null as the current background.
		listener.fragment.currentBg = null;
		listener.fragment.callback.onBgChanged(null);
		EventBus.getDefault().post(new BgPlayParams("", "", false, 0, 0, true, false, "", false));
		return null;
	}
}
