/*
 * Collects the new password twice and checks locally that the entries match and pass the password
 * rule. It then hashes the old password from the launch arguments and the new one, and posts both.
 * performSetupView hands the submit button, this activity and both inner edit texts to
 * bindDisabledView, and routes clicks to submit. The button is made unclickable before the request
 * and passed to the callback.
 */
package com.prilanor.android.module.account.sign.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.text.ClearableEditText;

import java.util.HashMap;

import app.account.bind.ModifyPw2NewPwdCallback;
import app.base.annotation.ModuleTags;
import app.hash.HashUtils;
import app.http.banner.UserClient;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

/**
 * Second step of changing the password: the new password twice, sent with the checked old one
 * ("old_pw") to user/modify_password. On success ModifyPw2NewPwdCallback logs the user out.
 */
@ModuleTags({"SIGN", "USER"})
public class ModifyPw2NewPwdActivity extends LocalActivityBase {

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    @AutoWired
    public transient StatisticsAPI eventApi = StatisticsService.INSTANCE;
    @AutoWired
    public transient LoginAPI loginAPI = LoginService.INSTANCE;

    // Builds request URLs and owns the HTTP engine. It is created in performSetupView, so submit
    // must not run before setup.
    public UserClient presenter;
    public ClearableEditText cetPw;
    public ClearableEditText cetPwConfirm;
    public Button btnSubmit;

    @Override
    public void performSetupView(@NonNull View itemView, final @Nullable Bundle savedInstanceState) {
        super.performSetupView(itemView, savedInstanceState);
        // Created before the click listener is set, so a click always finds a client.
        presenter = new UserClient(this);
        cetPw = findViewById(R.id.cet_pw);
        cetPwConfirm = findViewById(R.id.cet_pw_confirm);
        btnSubmit = findViewById(R.id.btn_submit);
        AppUtils.bindDisabledView(btnSubmit, this, cetPw.getEditText(), cetPwConfirm.getEditText());
        AppUtils.bindViewsToComponent(this, cetPw, cetPwConfirm);
        // The lambda ignores v and passes the btnSubmit field, which is the same button.
        btnSubmit.setOnClickListener(v -> submit(btnSubmit));
    }

    public void submit(Button button) {
        String password = MessageFormatter.getEditTextString(cetPw);
        // The entries are compared exactly before the format check, so a mismatch shows the
        // confirm error even when the password is also badly formed.
        if (!password.equals(MessageFormatter.getEditTextString(cetPwConfirm))) {
            showToastById(R.string.account_password_confirm_error);
            return;
        }
        if (!AppUtils.isValidPassword(password)) {
            showToastById(R.string.account_password_format_error);
            return;
        }
        showLoading(null);
        // Disabled before the request so repeated taps cannot post twice. The callback receives
        // the button to handle it afterwards.
        button.setClickable(false);
        // A missing argument falls back to a default instead of failing here.
        String oldPassword = (String) getArgument("old_pw", "");
        HashMap<String, String> params = new HashMap<>();
        // Both passwords are hashed the same way, from their bytes in the platform default
        // charset, so neither is posted as typed text.
        params.put("oldPassword", HashUtils.hash(oldPassword.getBytes(), false));
        params.put("password", HashUtils.hash(password.getBytes(), false));
        presenter.engine.post(presenter.generateAPIUrl("user/modify_password"),
                params, new ModifyPw2NewPwdCallback(this, button));
    }

    @Override
    public boolean checkState() {
        String password = MessageFormatter.getEditTextString(cetPw);
        String confirmPw = MessageFormatter.getEditTextString(cetPwConfirm);
        // Both fields need at least six characters, so "abc123" passes and "abc12" fails. Whether
        // the two entries match is not checked here but in submit.
        return !TextUtils.isEmpty(password) && password.length() >= 6
                && !TextUtils.isEmpty(confirmPw) && confirmPw.length() >= 6;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_modify_pw_new;
    }
}
