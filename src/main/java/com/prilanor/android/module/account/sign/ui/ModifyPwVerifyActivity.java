/*
 * Sends the hashed current password to the server to be checked, and passes the next button to the
 * reply handler. performSetupView builds the client, looks up the views, hands the button, this
 * activity and the inner password field to bindDisabledView, and routes clicks to next.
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
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.text.ClearableEditText;

import java.util.HashMap;

import app.account.bind.ModifyPwVerifyCallback;
import app.base.annotation.ModuleTags;
import app.hash.HashUtils;
import app.http.banner.UserClient;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

/**
 * First step of changing the password from account management: the current password is checked
 * by the server (user/verify_password); ModifyPwVerifyCallback then opens ModifyPw2NewPwdActivity.
 */
@ModuleTags({"SIGN", "USER"})
public class ModifyPwVerifyActivity extends LocalActivityBase {

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    public UserClient presenter;
    public ClearableEditText cetPw;
    public Button btnNext;

    @Override
    public void performSetupView(@NonNull View itemView, final @Nullable Bundle savedInstanceState) {
        super.performSetupView(itemView, savedInstanceState);
        // Created before the listener is attached, so next always finds a client.
        presenter = new UserClient(this);
        cetPw = findViewById(R.id.cet_pw);
        btnNext = findViewById(R.id.btn_next);
        AppUtils.bindDisabledView(btnNext, this, cetPw.getEditText());
        AppUtils.bindViewsToComponent(this, cetPw);
        btnNext.setOnClickListener(v -> next(btnNext));
    }

    // No local format or length check runs here; the only length rule in this class is in
    // checkState.
    public void next(Button button) {
        showLoading(null);
        // Made unclickable before posting so a second tap cannot send a duplicate request. The
        // callback receives the button.
        button.setClickable(false);
        String password = MessageFormatter.getEditTextString(cetPw);
        HashMap<String, String> params = new HashMap<>();
        // Hashed from its bytes in the platform default charset before sending, so the typed text
        // itself is not posted.
        params.put("password", HashUtils.hash(password.getBytes(), false));
        presenter.engine.post(presenter.generateAPIUrl("user/verify_password"),
                params, new ModifyPwVerifyCallback(this, button));
    }

    @Override
    public boolean checkState() {
        String password = MessageFormatter.getEditTextString(cetPw);
        // Six or more characters are needed, so a five-character entry returns false.
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_modify_pw_verify;
    }
}
