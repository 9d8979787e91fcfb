package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

/**
 * Click listener for the resend button. RegisterGetCodeTask runs through the action, which is built with
 * network and input conditions.
 */
public class RegisterGetCodeClickListener extends DebouncedClickListener {

	final UserRegisterActivity activity;
	public RegisterGetCodeClickListener(UserRegisterActivity_ViewBinding target, UserRegisterActivity host) {
		this.activity = host;
	}

	@Override
	public void onSingleClick(View v) {
		ActionCondition[] conditions = new ActionCondition[2];
		RegisterGetCodeTask task = new RegisterGetCodeTask(this, "getCode");
		String[] tags = new String[0];
		LocalMVPActivityBase host = activity;
		ClickGuard action = new ClickGuard(host, v, "", tags, conditions, task, false);
		// The conditions need the action, so they are filled in after it exists
		conditions[0] = new RegisterGetCodeNetworkCheck(this, "checkNetwork", action);
		conditions[1] = new GetCodeInputCheck(this, "checkInput", action);
		host.onPreClick(action);
		// onPostClick runs only when this call returns true.
		if (action.execute(true)) {
			activity.onPostClick(action);
		}
	}
}
