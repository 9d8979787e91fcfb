/*
 * Condition for the background-tab click; it defers to the fragment's checkLightClick with the
 * ClickAction it guards.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SwitchBgTabLightCheck extends ActionCondition {
	public final SwitchBgTabListener listener;
	
	public final ClickAction click;
	
	public SwitchBgTabLightCheck(SwitchBgTabListener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
