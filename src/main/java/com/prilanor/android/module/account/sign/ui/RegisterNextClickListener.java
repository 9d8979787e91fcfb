package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

/**
 * Click listener for the next button. RegisterNextTask runs through the action, which is built with
 * network, input and light-click conditions.
 */
public class RegisterNextClickListener extends DebouncedClickListener {

	final UserRegisterActivity activity;
	public RegisterNextClickListener(UserRegisterActivity_ViewBinding target, UserRegisterActivity host) {
		this.activity = host;
	}

	@Override
	public void onSingleClick(View v) {
		ActionCondition[] conditions = new ActionCondition[3];
		RegisterNextTask task = new RegisterNextTask(this, "next", v);
		String[] tags = new String[0];
		LocalMVPActivityBase host = activity;
		ClickGuard action = new ClickGuard(host, v, "", tags, conditions, task, false);
		// The conditions need the action, so they are filled in after it exists
		conditions[0] = new RegisterNextNetworkCheck(this, "checkNetwork", action);
		conditions[1] = new NextInputCheck(this, "checkInput", action);
		conditions[2] = new RegisterNextLightClickCheck(this, "checkLightClick", action);
		host.onPreClick(action);
		// onPostClick runs only when this call returns true.
		if (action.execute(true)) {
			activity.onPostClick(action);
		}
	}
}
