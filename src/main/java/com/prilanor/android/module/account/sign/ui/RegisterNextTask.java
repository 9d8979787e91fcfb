/*
 * Verifies the register SMS code once the terms check passes. It shows loading, makes the next
 * button unclickable and logs a tracking event. It then sends the phone, the trimmed code and
 * type=register as a GET to user/sms/verify with caching disabled, and a UserRegisterNavCallback
 * built with the activity and the button receives the reply.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.track.RegisterButton;
import com.prilanor.android.module.track.RegisterPageName;

import widget.click.MethodExecutor;
import butterknife.internal.Utils;

import app.account.bind.UserRegisterNavCallback;
import app.scroll.RegisterTracker;
import app.http.core.CacheConfig;

import java.util.HashMap;

public class RegisterNextTask extends MethodExecutor {
	final RegisterNextClickListener listener;
	private final View view;

	public RegisterNextTask(RegisterNextClickListener target, String methodName, View view) {
		super(methodName);
		this.listener = target;
		this.view = view;
	}

	@Override
	public Object invoke() {
		UserRegisterActivity activity = listener.activity;
		// The tapped view is cast to Button before the terms check, so the cast runs even when the
		// method then returns early.
		Button btnNext = Utils.castParam(view, "doClick", 0, "next", 0, Button.class);
		if (!activity.ensureTermsAgreed()) {
			return null;
		}

		activity.showLoading(null);
		btnNext.setClickable(false);
		RegisterTracker.postRegisterClick(RegisterPageName.REGISTER, RegisterButton.NEXT);
		HttpClientBase client = activity.registerPresenter;
		String phone = activity.cetPhone.getText();
		// Only the code is trimmed; the phone goes as the field returns it. For example, " 1234 "
		// is sent as "1234".
		String smsCode = activity.cetSmsCode.getText().trim();
		UserRegisterNavCallback callback = new UserRegisterNavCallback(activity, btnNext);
		String url = client.generateAPIUrl("user/sms/verify");
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "register");
		params.put("mobilePhoneNumber", phone);
		params.put("smsCode", smsCode);
		client.engine.get(CacheConfig.create(CacheStrategy.Disable), url, params, callback);
		return null;
	}

}
