/*
 * Runs the password step of registration once a click passes its conditions: it reads the phone
 * number and SMS code from the activity's argument bundle and the typed password, then posts them
 * to the user/verify_sms endpoint. A loading view is shown and the button disabled first, and the
 * result goes to a UserRegister2PwdCallback that is handed that same button.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import app.hash.HashUtils;
import app.account.bind.UserRegister2PwdCallback;
import app.http.banner.UserClient;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

import java.util.HashMap;

public class UserRegister2PwdActivity_ViewBinding$ClickListener$SubmitTask extends MethodExecutor {

    public final UserRegister2PwdActivity_ViewBinding$ClickListener listener;
    public final View view;

    public UserRegister2PwdActivity_ViewBinding$ClickListener$SubmitTask(
            UserRegister2PwdActivity_ViewBinding$ClickListener listener, String methodName, View view) {
        super(methodName);
        this.listener = listener;
        this.view = view;
    }

    @Override
    public Object invoke2() {
        UserRegister2PwdActivity activity = listener.activity;
        final Button v = ViewBinder2.castParam(view, "doClick", 0, "complete", 0, Button.class);
        activity.showLoading(null);
        // Disabling the button stops a second tap from sending a duplicate request while this one
        // is pending.
        v.setClickable(false);
        UserClient client = activity.presenter;
        String phoneNo = (String) activity.arguments.getBundle().getSerializable("phone_no");
        String smsCode = (String) activity.arguments.getBundle().getSerializable("sms_code");
        String password = activity.cetPw.getText();
        UserRegister2PwdCallback callback = new UserRegister2PwdCallback(activity, v);
        String url = client.generateAPIUrl("user/verify_sms");
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhoneNumber", phoneNo);
        params.put("smsCode", smsCode);
        // Only a hash of the password goes into the form; getBytes uses the platform default
        // charset, which is UTF-8 on Android.
        params.put("password", HashUtils.hash(password.getBytes(), false));
        // Sent as a POST form body, which is never cached, so every submit reaches the server.
        // The new account is stored (and the registration reported) before the callback runs, as the logins do.
        client.engine.post(url, params, client.new AccountSyncCallback(callback, null));

        return null;
    }


}
