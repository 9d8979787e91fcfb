/*
 * Condition for the confirm click; it lets the click through only when the fragment's
 * checkLightClick accepts the ClickAction it was given.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ConfirmLightCheck extends ActionCondition {
	public final ConfirmListener listener;
	
	public final ClickAction click;
	
	public ConfirmLightCheck(ConfirmListener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
