/*
 * Submits a phone-and-password login. Once checkAgreed passes, it reads both fields from the
 * activity's layout, hides the keyboard and shows a blocking loading message. It then posts the
 * credentials to the user/login URL through the presenter's user client. The reply goes to an
 * AccountSyncCallback wrapping a PhoneLoginRetryCallback that holds the presenter and both fields.
 * If checkAgreed returns false, it reads nothing, sends nothing and only returns null.
 */
package com.prilanor.android.module.account.sign.ui;

import android.widget.EditText;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import app.hash.HashUtils;
import app.handler.KeyboardUtils;
import app.account.login.social.LoginPresenter;
import app.account.login.social.PhoneLoginRetryCallback;
import app.http.banner.UserClient;

import widget.click.MethodExecutor;

import java.util.HashMap;

public class LoginAction extends MethodExecutor {
    public final LoginListener listener;

    public LoginAction(LoginListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        LoginByPwActivity activity = listener.activity;
        if (activity.checkAgreed()) {
            LoginPresenter presenter = activity.getUserLoginController();
            // Both fields are found by id on each run, so the layout must contain cetPhone and
            // cetPw as ClearableEditText views.
            EditText phoneEdit = ((ClearableEditText) activity.findViewById(R.id.cetPhone)).getEditText();
            EditText pwEdit = ((ClearableEditText) activity.findViewById(R.id.cetPw)).getEditText();
            KeyboardUtils.hideSoftInput(presenter.viewComponent.getAppContext(), phoneEdit);
            ViewComponent component = presenter.viewComponent;
            component.showForceLoading(component.getAppString(R.string.account_login_loading_loginning));
            UserClient client = presenter.userApi;
            String phone = phoneEdit.getText().toString();
            String password = pwEdit.getText().toString();
            // The callback gets the EditText views themselves, not the strings read above.
            PhoneLoginRetryCallback callback = new PhoneLoginRetryCallback(presenter, phoneEdit, pwEdit);
            String url = client.generateAPIUrl("user/login");
            // The map holds exactly two entries. The phone text is sent exactly as typed, without
            // trimming or checks. getBytes uses the platform default charset, so the bytes that
            // get hashed depend on it.
            HashMap params = new HashMap();
            params.put("mobilePhoneNumber", phone);
            // The password is sent hashed, never as plain text
            params.put("password", HashUtils.hash(password.getBytes(), false));
            client.engine.post(url, params, client.new AccountSyncCallback(callback, null));
        }
        return null;
    }
}
