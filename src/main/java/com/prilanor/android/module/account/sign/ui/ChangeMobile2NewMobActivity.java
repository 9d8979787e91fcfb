/*
 * Screen that collects a new mobile number and an SMS code. Setup ties the submit button's enabled
 * state to both inputs and sets the send-code view's look from the phone field. checkState
 * recomputes that look and reports whether both inputs are complete, and checkInput validates the
 * number's format for a guarded action. Pre-destroy shares smsCodeSent and countdown with these
 * methods: it cancels the countdown and clears the flag.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickAction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.text.ClearableEditText;

import app.account.bind.ChangeMobileResetListener;
import app.base.annotation.ModuleTags;
import app.http.banner.UserClient;
import app.player.task.RampTask;
import app.text.PhoneValidator;
import app.util.AppUtils;
import widget.click.ClickGuard;

@ModuleTags({"USER", "SIGN"})
public class ChangeMobile2NewMobActivity extends LocalActivityBase {
    // While false, checkState lets the send view follow the phone field; once true, an empty or
    // non-digit phone leaves the view in its reset state.
    public boolean smsCodeSent;
    @AutoWired
    public transient LoginAPI loginAPI = LoginService.INSTANCE;
    public UserClient apiClient;
    public RampTask countdown;

    public String phoneNumber;

    @BindView
    public TextView tvSend;
    @BindView
    public ClearableEditText cetPhone;
    @BindView
    public ClearableEditText cetSmsCode;
    @BindView
    public Button btnSubmit;

    @Override
    public int getLayoutResId() {
        return R.layout.act_change_phone;
    }

    @Override
    public void performPreDestroy() {
        super.performPreDestroy();
        if (countdown != null) countdown.cancel(true);
        smsCodeSent = false;
        // The send view goes back to its disabled "get code" state only when no phone is entered;
        // otherwise its text is left as it is.
        if (TextUtils.isEmpty(cetPhone.getText())) {
            tvSend.setText(getString(R.string.account_get_sms_code));
            AppUtils.setVerCodeDisabled(tvSend);
        }
    }

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(contentView, savedInstanceState);
        apiClient = new UserClient(this);
        AppUtils.bindDisabledView(btnSubmit, this, cetPhone.getEditText(), cetSmsCode.getEditText());
        AppUtils.bindViewsToComponent(this, cetPhone, cetSmsCode);


        // With at least one character already in the phone field, the view starts clickable and
        // enabled; otherwise it starts unclickable and disabled.
        tvSend.setClickable(cetPhone.getText().length() >= 1);
        if (cetPhone.getText().length() >= 1) {
            AppUtils.enableVerifyCodeButton(tvSend);
        } else {
            AppUtils.setVerCodeDisabled(tvSend);
        }
        cetPhone.setCallBack(new ChangeMobileResetListener(this));
    }

    @Override
    public boolean checkInput(@Nullable ClickAction action) {
        if (!PhoneValidator.isPhoneNumber(cetPhone.getEditText().getText().toString())) {
            showToastById(R.string.account_phone_format_error);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkState() {
        String inputMobile = cetPhone.getText();
        String inputVerCode = cetSmsCode.getText();

        // The view is reset to unclickable with the resend colour before branching, so any path
        // that calls no enable helper leaves it that way.
        tvSend.setClickable(false);
        tvSend.setTextColor(getResources().getColor(R.color.login_resend_ver_code));
        if (TextUtils.isDigitsOnly(inputMobile) && inputMobile.length() >= 1) {
            if (tvSend.getText().toString().equals(getString(R.string.account_get_sms_code))) {
                AppUtils.enableVerifyCodeButton(tvSend);
            } else if (tvSend.getText().toString().equals(getString(R.string.account_resend_sms_code))) {
                AppUtils.setResendEnabled(tvSend);
            }
            // Submittable only with exactly 11 digits and a 6-character code; for example, "123"
            // with any code keeps the send view enabled but returns false.
            return !TextUtils.isEmpty(inputMobile) && inputMobile.length() == 11 && !TextUtils.isEmpty(inputVerCode) && inputVerCode.length() == 6;
        } else {
            // Reached for an empty or non-digit phone; for example, "12a" with no code sent
            // enables the send view, while "" disables it.
            if (!smsCodeSent) {
                if (inputMobile.length() >= 1) {
                    AppUtils.enableVerifyCodeButton(tvSend);
                } else {
                    AppUtils.setVerCodeDisabled(tvSend);
                }
            }
            return false;
        }
    }
}
