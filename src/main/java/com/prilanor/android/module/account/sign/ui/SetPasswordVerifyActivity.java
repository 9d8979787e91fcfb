/*
 * Drives the reset-password verification screen. It prefills the account's phone number, requests
 * an SMS code for it, and sends the phone with the entered code for verification. performSetupView
 * creates the UserClient that getCode and next call, so they depend on setup having run.
 * checkInput, used by the click rules, checks the phone format and shows a toast on failure.
 * checkState reports whether both fields have the required lengths and also recolors the send
 * label.
 */
package com.prilanor.android.module.account.sign.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.text.ClearableEditText;

import widget.click.ClickAction;

import app.account.bind.SetPasswordVerifyCallback;
import app.account.bind.SetPasswordVerifyNavCallback;
import app.base.annotation.ModuleTags;
import app.text.PhoneValidator;
import app.http.banner.UserClient;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

/**
 * 重置密码
 */
@ModuleTags("SIGN")
public class SetPasswordVerifyActivity extends LocalActivityBase {

    /**
     * Assigned in performSetupView and null before it.
     */
    public UserClient presenter;

    @BindView
    public Button btnNext;

    @BindView
    public ClearableEditText cetPhone;

    @BindView
    public ClearableEditText cetSmsCode;

    @BindView
    public TextView tvSend;

    /**
     * Defaults to AccountService.INSTANCE. It is used only in setup, to read the current user's
     * phone number.
     */
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    @Override
    public void performSetupView(@NonNull View rootView, @Nullable Bundle inState) {
        super.performSetupView(rootView, inState);

        presenter = new UserClient(this);

        AppUtils.bindDisabledView(btnNext, this, cetPhone.getEditText(), cetSmsCode.getEditText());
        AppUtils.bindViewsToComponent(this, cetSmsCode);

        // The check rules and requests later read this field, so they see the stored number unless
        // the user edits it.
        cetPhone.getEditText().setText(accountApi.getUser().mobilePhoneNumber);
    }

    /**
     * 获取验证码
     */
    public void getCode(TextView btn) {
        // The label is made unclickable before the request, so repeated taps do not send again
        // while it is pending. The label itself is handed to SetPasswordVerifyCallback.
        btn.setClickable(false);
        presenter.sendResetPasswordSms(MessageFormatter.getEditTextString(cetPhone), new SetPasswordVerifyCallback(this, btn));
    }

    /**
     * 下一步
     */
    public void next(Button v) {
        // The button is disabled before the request is sent. Both field values are read with
        // MessageFormatter, and the button goes to SetPasswordVerifyNavCallback.
        v.setClickable(false);
        presenter.verifyResetPasswordSms(MessageFormatter.getEditTextString(cetPhone), MessageFormatter.getEditTextString(cetSmsCode), new SetPasswordVerifyNavCallback(this, v));
    }

    @Override
    public boolean checkInput(ClickAction action) {
        String phoneNO = cetPhone.getEditText().getText().toString();
        // Only the phone format is validated here. The SMS code's length is checked only in
        // checkState.
        if (!PhoneValidator.isPhoneNumber(phoneNO)) {
            showToastById(R.string.account_phone_format_error);
            return false;
        }

        return true;
    }

    @Override
    public boolean checkState() {
        String phone = MessageFormatter.getEditTextString(cetPhone);
        String code = MessageFormatter.getEditTextString(cetSmsCode);
        // An empty phone greys the send label. With a phone entered, the label turns blue only
        // while its text equals the get-code string; any other text keeps its current color.
        if (TextUtils.isEmpty(phone)) {
            tvSend.setTextColor(getResources().getColor(R.color.font_black_light));
        } else {
            if (tvSend.getText().toString().equals(getString(R.string.account_get_sms_code))) {
                tvSend.setTextColor(getResources().getColor(R.color.raw_color_blue));
            }
        }
        // True only when the phone is exactly 11 characters and the code exactly 6. For example,
        // an 11-digit phone with a 5-character code gives false.
        return !TextUtils.isEmpty(phone) &&
                phone.length() == 11 &&
                !TextUtils.isEmpty(code) &&
                code.length() == 6;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_set_pw_verify;
    }
}
