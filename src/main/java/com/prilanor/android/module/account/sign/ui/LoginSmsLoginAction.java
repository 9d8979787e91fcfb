/*
 * Runs the SMS-code login only after the agreement check passes. It reads the phone and code
 * fields, hides the keyboard and shows a blocking loading message. It then sends a GET to
 * user/login_with_sms through the presenter's UserClient with caching disabled, and the reply goes
 * to a PhoneLoginCallback wrapped in the client's AccountSyncCallback.
 */
package com.prilanor.android.module.account.sign.ui;

import android.widget.EditText;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import app.handler.KeyboardUtils;
import app.http.core.CacheConfig;
import app.account.login.social.LoginPresenter;
import app.account.login.social.PhoneLoginCallback;
import app.http.banner.UserClient;
import app.util.strings.MessageFormatter;

import widget.click.MethodExecutor;

import java.util.HashMap;

public class LoginSmsLoginAction extends MethodExecutor {
    
    public final LoginClickListener owner;
    
    public LoginSmsLoginAction(LoginClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        // When checkAgreement returns false, no field is read, no loading is shown and nothing is
        // sent; the method still returns null.
        if (owner.activity.checkAgreement()) {
            LoginPresenter presenter = owner.activity.getUserLoginController();
            EditText phoneInput = ((ClearableEditText) owner.activity.findViewById(R.id.cetPhone)).getEditText();
            EditText codeInput = ((ClearableEditText) owner.activity.findViewById(R.id.cetSmsCode)).getEditText();
            // The keyboard is hidden before the loading view appears, with the phone field passed
            // as the view.
            KeyboardUtils.hideSoftInput(presenter.viewComponent.getAppContext(), phoneInput);
            ViewComponent component = presenter.viewComponent;
            component.showForceLoading(component.getAppString(R.string.account_login_loading_loginning));
            UserClient client = presenter.userApi;
            String phone = phoneInput.getText().toString();
            String smsCode = codeInput.getText().toString();
            PhoneLoginCallback callback = new PhoneLoginCallback(presenter, phoneInput, codeInput);
            String url = client.generateAPIUrl("user/login_with_sms");
            // Both values go exactly as typed and neither is trimmed, so a trailing space in the
            // code field reaches the server.
            HashMap params = MessageFormatter.twoEntryMap("mobilePhoneNumber", phone, "smsCode", smsCode);
            client.engine.get(CacheConfig.create(CacheStrategy.Disable), url, params, client.new AccountSyncCallback(callback, null));
        }
        return null;
    }
}
