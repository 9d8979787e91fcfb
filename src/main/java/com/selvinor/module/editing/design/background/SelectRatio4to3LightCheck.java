/*
 * Condition for the 4:3 ratio click; its answer comes straight from the fragment's checkLightClick
 * for the ClickAction it guards.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SelectRatio4to3LightCheck extends ActionCondition {
	public final SelectRatio4to3Listener listener;
	
	public final ClickAction click;
	
	public SelectRatio4to3LightCheck(SelectRatio4to3Listener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
