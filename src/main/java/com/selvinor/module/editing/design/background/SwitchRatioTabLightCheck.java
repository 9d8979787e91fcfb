/*
 * Condition for the ratio-tab click; it passes or blocks the click according to the fragment's
 * checkLightClick for the guarded ClickAction.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SwitchRatioTabLightCheck extends ActionCondition {
	public final SwitchRatioTabListener listener;
	
	public final ClickAction click;
	
	public SwitchRatioTabLightCheck(SwitchRatioTabListener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
