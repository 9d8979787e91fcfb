/*
 * Hands the original-ratio choice wholly to the fragment's selectRatioOrigin and returns null,
 * setting no ratio fields here itself.
 */
package com.selvinor.module.editing.design.background;

import widget.click.MethodExecutor;

public class SelectRatioOriginAction extends MethodExecutor {
	public final SelectRatioOriginListener listener;
	
	public SelectRatioOriginAction(SelectRatioOriginListener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.selectRatioOrigin();
		return null;
	}
}
