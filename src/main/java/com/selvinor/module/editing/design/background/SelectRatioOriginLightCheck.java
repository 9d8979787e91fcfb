/*
 * Condition for the original-ratio click; whether the click proceeds is decided by the fragment's
 * checkLightClick on the ClickAction it guards.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SelectRatioOriginLightCheck extends ActionCondition {
	public final SelectRatioOriginListener listener;
	
	public final ClickAction click;
	
	public SelectRatioOriginLightCheck(SelectRatioOriginListener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
