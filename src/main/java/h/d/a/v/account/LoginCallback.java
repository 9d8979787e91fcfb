/*
 * Single shared callback that ignores the value it completes with and opens the login dialog over
 * the topmost visible activity, passing an empty string and two nulls.
 */
package h.d.a.v.account;

import com.prilanor.android.data.ValueCallback;
import java.io.Serializable;
import com.prilanor.android.module.account.login.DialogLogin;

import app.dialog.ActivityKit;

public final class LoginCallback implements ValueCallback<Serializable> {
    public static final LoginCallback INSTANCE = new LoginCallback();

    @Override
    public final void onComplete(Serializable obj) {
        DialogLogin.showLogin(ActivityKit.getVisibleTop(), "", null, null);
    }
}
