/*
 * Condition for the 1:1 ratio click; it defers entirely to the fragment's checkLightClick, passing
 * the ClickAction it guards.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SelectRatio1to1LightCheck extends ActionCondition {
	public final SelectRatio1to1Listener listener;
	
	public final ClickAction click;
	
	public SelectRatio1to1LightCheck(SelectRatio1to1Listener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
