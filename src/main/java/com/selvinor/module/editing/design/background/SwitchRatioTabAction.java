/*
 * Shows the ratio panel in place of the background panel and moves the selected state from the
 * background tab to the ratio tab, with every view found through the fragment's view.
 */
package com.selvinor.module.editing.design.background;

import android.view.View;
import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

public class SwitchRatioTabAction extends MethodExecutor {
	public final SwitchRatioTabListener listener;
	
	public SwitchRatioTabAction(SwitchRatioTabListener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		// The fragment's view must exist when the click runs. GONE, not INVISIBLE, means the
		// hidden background panel takes no layout space.
		listener.fragment.getView().findViewById(R.id.clBottomBg).setVisibility(View.GONE);
		listener.fragment.getView().<TextView>findViewById(R.id.tvTabBg).setSelected(false);
		listener.fragment.getView().findViewById(R.id.slBottomRatio).setVisibility(View.VISIBLE);
		listener.fragment.getView().<TextView>findViewById(R.id.tvTabRatio).setSelected(true);
		return null;
	}
}
