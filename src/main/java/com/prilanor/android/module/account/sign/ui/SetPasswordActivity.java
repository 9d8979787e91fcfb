/*
 * Final reset-password screen, where a new password is typed twice. Setup creates the UserClient
 * and links the submit button and both fields to this activity. checkState decides by length
 * alone, while checkInput compares the two entries and then checks the password format, showing a
 * toast for the first failure.
 */
package com.prilanor.android.module.account.sign.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.text.ClearableEditText;

import app.base.annotation.ModuleTags;
import app.http.banner.UserClient;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

import widget.click.ClickAction;

@ModuleTags("SIGN")
public class SetPasswordActivity extends LocalActivityBase {
    
    /**
     * Starts as AccountService.INSTANCE; transient keeps it out of Java serialization of this
     * object.
     */
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    public UserClient presenter;
    
    @BindView(R.id.cet_password)
    public ClearableEditText cetPw;
    
    @BindView(R.id.cet_password_confirm)
    public ClearableEditText cetPwConfirm;
    
    @BindView(R.id.btn_set_password)
    public Button btnSubmit;
    
    @Override
    public void performSetupView(@NonNull View itemView, final @Nullable Bundle savedInstanceState) {
        super.performSetupView(itemView, savedInstanceState);
        presenter = new UserClient(this);
        AppUtils.bindDisabledView(btnSubmit, this, cetPw.getEditText(), cetPwConfirm.getEditText());
        AppUtils.bindViewsToComponent(this, cetPw, cetPwConfirm);
    }
    
    @Override
    public boolean checkInput(ClickAction action) {
        String password = MessageFormatter.getEditTextString(cetPw);
        // The match test comes first, so "abc" typed against "abd" gives the confirm-error toast
        // even though neither entry would pass the format check.
        if (!password.equals(cetPwConfirm.getEditText().getText().toString())) {
            showToastById(R.string.account_password_confirm_error);
            return false;
        }
        // The format rules live in AppUtils.isValidPassword, and only a matching pair reaches it.
        if (!AppUtils.isValidPassword(password)) {
            showToastById(R.string.account_password_format_error);
            return false;
        }
        return true;
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.act_set_pw;
    }
    
    @Override
    public boolean checkState() {
        String password = MessageFormatter.getEditTextString(cetPw);
        String confirmPw = MessageFormatter.getEditTextString(cetPwConfirm);
        // Both fields need at least six characters: "12345" in either makes checkState return
        // false, while "123456" in both passes whether or not they match.
        if (TextUtils.isEmpty(confirmPw) || confirmPw.length() < 6 || TextUtils.isEmpty(password) || password.length() < 6)
            return false;
        return true;
    }
    
}
