/*
 * Validates the new password locally, then asks the client to reset it using the phone number and
 * SMS code from the launch arguments. Clicks on the submit button go to submit, which runs
 * checkInput first and stops at its first failure with a toast. checkState holds the looser rule
 * of two non-empty entries of six or more characters. Matching and format are left to checkInput.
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
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.text.ClearableEditText;

import app.account.bind.ResetPasswordCallback;
import app.base.annotation.ModuleTags;
import app.http.banner.UserClient;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

/**
 * Last step of the password reset: the new password twice. The phone number and SMS code come
 * from ResetPwd2VerCodeActivity ("phone_no", "sms_code"); ResetPasswordCallback logs in again.
 */
@ModuleTags("SIGN")
public class ResetPasswordActivity extends LocalActivityBase {

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    @AutoWired
    public transient StatisticsAPI eventApi = StatisticsService.INSTANCE;

    public UserClient presenter;
    public ClearableEditText cetPw;
    public ClearableEditText cetPwConfirm;
    public Button btnSubmit;

    @Override
    public void performSetupView(@NonNull View itemView, final @Nullable Bundle savedInstanceState) {
        super.performSetupView(itemView, savedInstanceState);
        // Built before the listener is set, so submit always has a client.
        presenter = new UserClient(this);
        cetPw = findViewById(R.id.cet_pw);
        cetPwConfirm = findViewById(R.id.cet_pw_confirm);
        btnSubmit = findViewById(R.id.btn_submit);
        AppUtils.bindDisabledView(btnSubmit, this, cetPw.getEditText(), cetPwConfirm.getEditText());
        AppUtils.bindViewsToComponent(this, cetPw, cetPwConfirm);
        btnSubmit.setOnClickListener(v -> submit(btnSubmit));
    }

    public void submit(Button button) {
        // A failed check has already shown its toast, so submit returns without showing loading or
        // disabling the button.
        if (!checkInput()) return;
        showLoading(null);
        // Made unclickable before the request. The callback gets the button, since nothing in this
        // class turns it back on.
        button.setClickable(false);
        // Missing arguments fall back to defaults instead of throwing, so the request is still
        // sent.
        String phoneNo = (String) getArgument("phone_no", "");
        String smsCode = (String) getArgument("sms_code", "");
        // The new password is passed as typed. Unlike the modify flow, this class does no hashing
        // itself.
        presenter.resetPassword(phoneNo, smsCode, MessageFormatter.getEditTextString(cetPw),
                new ResetPasswordCallback(this, button));
    }

    public boolean checkInput() {
        String password = MessageFormatter.getEditTextString(cetPw);
        // Mismatch is checked before format, so "abc123" against "abc124" gives the confirm error
        // whatever isValidPassword would say.
        if (!password.equals(MessageFormatter.getEditTextString(cetPwConfirm))) {
            showToastById(R.string.account_password_confirm_error);
            return false;
        }
        if (!AppUtils.isValidPassword(password)) {
            showToastById(R.string.account_password_format_error);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkState() {
        String password = MessageFormatter.getEditTextString(cetPw);
        String confirmPw = MessageFormatter.getEditTextString(cetPwConfirm);
        // For example, "abc123" in both fields returns true even though checkInput may still
        // reject it.
        return !TextUtils.isEmpty(password) && password.length() >= 6
                && !TextUtils.isEmpty(confirmPw) && confirmPw.length() >= 6;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_reset_pw;
    }
}
