/*
 * Condition for the 9:16 ratio click; it lets the click run only if the fragment's checkLightClick
 * accepts the ClickAction it holds.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SelectRatio9to16LightCheck extends ActionCondition {
	public final SelectRatio9to16Listener listener;
	
	public final ClickAction click;
	
	public SelectRatio9to16LightCheck(SelectRatio9to16Listener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
