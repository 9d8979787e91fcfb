/*
 * Condition for the 16:9 ratio click; its result is whatever the fragment's checkLightClick
 * returns for the ClickAction it guards.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SelectRatio16to9LightCheck extends ActionCondition {
	public final SelectRatio16to9Listener listener;
	
	public final ClickAction click;
	
	public SelectRatio16to9LightCheck(SelectRatio16to9Listener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
