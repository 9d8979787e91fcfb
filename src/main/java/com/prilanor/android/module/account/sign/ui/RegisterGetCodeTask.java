/*
 * Asks the server to send a register verification SMS to the typed phone number once the terms are
 * agreed. Before the request it logs a tracking event, makes the send control unclickable and
 * shows loading.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.httpcommon.HttpClientBase;

import widget.click.MethodExecutor;

import app.account.bind.UserRegisterCodeCallback;
import app.scroll.RegisterTracker;

import java.util.HashMap;

public class RegisterGetCodeTask extends MethodExecutor {
	final RegisterGetCodeClickListener listener;

	public RegisterGetCodeTask(RegisterGetCodeClickListener target, String methodName) {
		super(methodName);
		this.listener = target;
	}

	@Override
	public Object invoke() {
		UserRegisterActivity activity = listener.activity;
		// Without agreement the method returns before any tracking, locking or request.
		if (!activity.ensureTermsAgreed()) {
			return null;
		}

		RegisterTracker.postGetCode("注册");
		// Send is made unclickable before the request goes out; nothing in this method turns it
		// back on.
		activity.tvSend.setClickable(false);
		activity.showLoading(null);
		HttpClientBase client = activity.registerPresenter;
		String phone = activity.cetPhone.getText();
		UserRegisterCodeCallback callback = new UserRegisterCodeCallback(activity);
		String url = client.generateAPIUrl("user/send_verify_sms");
		HashMap<String, String> params = new HashMap<>();
		params.put("mobilePhoneNumber", phone);
		// Unlike the verify call in RegisterNextTask, no CacheConfig is passed to this GET.
		client.engine.get(url, params, callback);
		return null;
	}
}
