/*
 * Activity that verifies the current mobile number with an SMS code. Setup prefills the phone
 * field from the signed-in user and ties the next button's disabled state to both edit texts.
 * checkInput validates the number, checkState recomputes send-label styling and whether the form
 * is complete, and performPreDestroy cancels the pending loader and resets the send label.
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
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.text.ClearableEditText;

import app.http.banner.UserClient;
import app.base.annotation.ModuleTags;
import app.player.task.RampTask;
import app.text.PhoneValidator;
import app.util.AppUtils;

import widget.click.ClickGuard;

@ModuleTags({"USER", "SIGN"})
public class ChangeMobileActivity extends LocalActivityBase {

    @BindView
    public ClearableEditText cetPhone;
    @BindView
    public ClearableEditText cetSmsCode;
    @BindView
    public Button btnNext;
    @BindView
    public TextView tvSend;

    // Defaults to AccountService.INSTANCE and is read in performSetupView for the current user's
    // number.
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    public String mobilePhone;
    public UserClient presenter;
    public RampTask loader;
    // Only reset to false here; checkState reads it and leaves the send label's enabled state
    // untouched once a code has been sent.
    public boolean codeSent;

    @Override
    public void performPreDestroy() {
        super.performPreDestroy();
        // The loader may never have been created, hence the null check before cancelling it.
        if (null != loader) {
            loader.cancel(true);
        }
        codeSent = false;
        // The send label is reset to its initial text and disabled only when the phone field is
        // empty; otherwise it keeps whatever state it had.
        if (TextUtils.isEmpty(cetPhone.getText())) {
            tvSend.setText(getString(R.string.account_get_sms_code));
            AppUtils.setVerCodeDisabled(tvSend);
        }
    }

    @Override
    public void performSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.performSetupView(view, savedInstanceState);
        AppUtils.bindDisabledView(btnNext, this, cetPhone.getEditText(), cetSmsCode.getEditText());
        AppUtils.bindViewsToComponent(this, cetPhone, cetSmsCode);
        // The field starts with the signed-in user's number, so a user keeping that number only
        // needs to enter the code.
        cetPhone.getEditText().setText(accountApi.getUser().mobilePhoneNumber);
        presenter = new UserClient(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_change_phone_verify;
    }

    /**
     * 检查输入
     */
    @Override
    public boolean checkInput(ClickAction action) {
        // Validation runs on the raw edit-text content through PhoneValidator; on failure a toast
        // is shown and false is returned.
        if (!PhoneValidator.isMobileNumber(cetPhone.getEditText().getText().toString())) {
            showToast(getAppString(R.string.account_phone_format_error));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查输入状态
     *
     * @return boolean
     */
    @Override
    public boolean checkState() {
        String phoneText = cetPhone.getText();
        String codeNumText = cetSmsCode.getText();

        // The send label is first disabled and recolored; the branches below decide whether to
        // enable it again.
        tvSend.setClickable(false);
        tvSend.setTextColor(getResources().getColor(R.color.login_resend_ver_code));

        // Empty text passes isDigitsOnly, so the length test catches it. For example "123a" fails
        // as non-digits, and if no code was sent its non-zero length enables the send label, while
        // "" disables it.
        if (!TextUtils.isDigitsOnly(phoneText) || phoneText.length() < 1) {
            if (!codeSent) {
                if (phoneText.length() >= 1) {
                    AppUtils.enableVerifyCodeButton(tvSend);
                } else {
                    AppUtils.setVerCodeDisabled(tvSend);
                }
            }
            return false;
        }

        // Which enabler runs depends on the label's current text, either the get-code text or the
        // resend text; any other text leaves it disabled from above.
        if (tvSend.getText().toString().equals(getString(R.string.account_get_sms_code))) {
            AppUtils.enableVerifyCodeButton(tvSend);
        } else if (tvSend.getText().toString().equals(getString(R.string.account_resend_sms_code))) {
            AppUtils.setResendEnabled(tvSend);
        }
        // Complete only with an 11-character phone and a 6-character code: "12345678901" with
        // "123456" returns true, while the same phone with "12345" returns false.
        return !TextUtils.isEmpty(phoneText) && phoneText.length() == 11
            && !TextUtils.isEmpty(codeNumText) && codeNumText.length() == 6;
    }
}
