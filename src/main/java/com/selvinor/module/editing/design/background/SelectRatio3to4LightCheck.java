/*
 * Condition for the 3:4 ratio click; it passes or blocks the click by asking the fragment's
 * checkLightClick about the guarded ClickAction.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SelectRatio3to4LightCheck extends ActionCondition {
	public final SelectRatio3to4Listener listener;
	
	public final ClickAction click;
	
	public SelectRatio3to4LightCheck(SelectRatio3to4Listener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
