/*
 * Backs the sign-up step where the user sets a password. Setup posts a statistics event, creates
 * the UserClient and binds the password field. Each resume sets the complete button's clickability
 * from checkState. checkInput is the full validation: it shows a distinct toast for an empty or
 * badly formed password.
 */
package com.prilanor.android.module.account.sign.ui;

import android.os.Bundle;
import com.prilanor.android.module.statistics.StatisticsService;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.text.ClearableEditText;

import widget.click.ClickAction;

import app.base.annotation.ModuleTags;
import app.http.banner.UserClient;
import app.util.AppUtils;

@ModuleTags("SIGN")
public class UserRegister2PwdActivity extends LocalActivityBase {

    /**
     * Assigned in performSetupView and null before it.
     */
    public UserClient presenter;

    @BindView
    public Button btnComplete;

    @BindView
    public ClearableEditText cetPw;

    @Override
    public void performResume() {
        super.performResume();
        // Recomputed on every resume, so the button's clickability matches the password field's
        // current text whenever the screen returns.
        btnComplete.setClickable(checkState());
    }

    @Override
    public void performSetupView(@NonNull View rootView, @Nullable Bundle inState) {
        super.performSetupView(rootView, inState);

        // Posted on every setup run, with both extra arguments null.
        StatisticsService.INSTANCE.postEvent("registered_set_passport", null, null);

        presenter = new UserClient(this);
        AppUtils.bindDisabledView(btnComplete, this, cetPw.getEditText());
        AppUtils.bindViewsToComponent(this, cetPw);
    }

    @Override
    public boolean checkInput(ClickAction action) {
        // An empty password and one rejected by AppUtils.isValidPassword each show their own toast
        // and return false. Only a non-empty, valid password returns true.
        String password = cetPw.getText();
        if (TextUtils.isEmpty(password)) {
            showToastById(R.string.account_input_password_hint);
        } else if (!AppUtils.isValidPassword(password)) {
            showToastById(R.string.account_password_format_error);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkState() {
        String password = cetPw.getText();
        // This is a length check only. For example, "abc12" (5 characters) fails and "abc123" (6)
        // passes, whatever its content. The format rule is left to checkInput.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_sign_up_pw;
    }
}
