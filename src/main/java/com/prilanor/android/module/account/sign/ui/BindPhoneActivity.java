/*
 * Screen where the user enters a phone number and SMS code to link a phone. performSetupView wires
 * the inputs, the send-code button and the title bar. checkState enables the send button and the
 * complete button as the user types, and checkInput validates the number before an action
 * proceeds. The key_complete_info and intent_key_fore_bind_phone arguments block closing the
 * screen in canFinish and change what the title bar's right button does.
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
import com.prilanor.android.module.account.edit.EditUserInfoModule;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.prilanor.android.text.ClearableEditText;

import app.account.bind.BindPhoneResetListener;
import app.base.annotation.ModuleTags;
import app.http.banner.UserClient;
import app.player.task.RampTask;
import app.text.PhoneValidator;
import app.ui.effect.ViewUtils2;
import app.util.AppUtils;
import widget.click.ClickAction;

@ModuleTags({"USER", "SIGN"})
public class BindPhoneActivity extends LocalActivityBase {
    // Edit mode passed to EditUserInfoModule when the user leaves the complete-info flow.
    public static final int DEFAULT_EDIT_MODE = 0;
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;
    @BindView
    public Button btnComplete;
    @BindView
    public ClearableEditText cetPhone;
    @BindView
    public ClearableEditText cetSmsCode;
    @BindView
    public ActionTitleBar titleBar;
    @BindView
    public TextView tvSend;

    // Countdown task for the resend-code timer; it is cancelled in performPreDestroy.
    public RampTask smsTimer;

    public String lastPhoneNumber;
    // While true, checkState leaves the send button in its countdown look even when the phone
    // field is invalid.
    public boolean isCountingDown;
    public UserClient accountClient;

    public boolean forceBindPhone;

    @Override
    public boolean canFinish(boolean isClick) {
        // Back and close are refused in complete-info mode and when a phone bind is forced.
        return !getArgument("key_complete_info", false) && !forceBindPhone && super.canFinish(isClick);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_bind_phone;
    }

    @Override
    public void performPreDestroy() {
        super.performPreDestroy();
        if (smsTimer != null) {
            smsTimer.cancel(true);
        }

        isCountingDown = false;

        // An emptied phone field resets the send button to its initial disabled "get code" label.
        if (TextUtils.isEmpty(cetPhone.getText())) {
            tvSend.setText(getString(R.string.account_get_sms_code));
            AppUtils.setVerCodeDisabled(tvSend);
        }
    }

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(contentView, savedInstanceState);

        AppUtils.bindDisabledView(btnComplete, this, cetPhone.getEditText(), cetSmsCode.getEditText());
        AppUtils.bindViewsToComponent(this, cetPhone, cetSmsCode);

        // The send-code button starts clickable only if the phone field already has text.
        tvSend.setClickable(cetPhone.getEditText().length() < 1 ? false : true);

        if (cetPhone.getEditText().length() < 1) {
            AppUtils.setVerCodeDisabled(tvSend);
        } else {
            AppUtils.enableVerifyCodeButton(tvSend);
        }
        cetPhone.setCallBack(new BindPhoneResetListener(this));


        titleBar.showRightOption();
        titleBar.getLeftBack().setVisibility(View.GONE);
        // The right title option becomes a close icon. closeIcon is a resource id, so the hide
        // branch runs only for a non-positive id.
        int closeIcon = R.drawable.ic_x_close;
        ViewUtils2.setCompoundDrawableResources(titleBar.rightOptionView, closeIcon, 0, 0, 0);
        titleBar.rightOptionView.setText("");
        if (closeIcon <= 0) {
            titleBar.hideRightOption();
        } else {
            titleBar.showRightOption();
        }
        titleBar.setCallback(new CommonTitleBar.Callback2() {
            @Override
            public void onRightOptionClick() {
                finish();
            }
        });

        forceBindPhone = this.getArgument("intent_key_fore_bind_phone", false);

        // In complete-info or forced mode the back arrow is hidden. The right option then opens
        // the user-info editor and appends a finish instead of simply closing.
        if (getArgument("key_complete_info", false) || forceBindPhone) {
            titleBar.hideLeftBack();
            titleBar.showRightOption();
            titleBar.setCallback(new CommonTitleBar.Callback2() {
                @Override
                public void onRightOptionClick() {
                    EditUserInfoModule.launch(BindPhoneActivity.this, DEFAULT_EDIT_MODE);
                    appendFinish(null);
                }
            });
        }
        // A forced bind hides the right option too, so the screen offers no way out besides
        // binding.
        if (forceBindPhone) {
            titleBar.hideRightOption();
        }

        accountClient = new UserClient(this);
    }

    @Override
    public boolean checkInput(ClickAction action) {
        String editable = cetPhone.getEditText().getText().toString();

        // Only the format is checked here; the SMS code length is enforced by checkState.
        if (!PhoneValidator.isValidPhone(editable)) {
            showToastById(R.string.account_phone_format_error);
            return false;
        }

        return true;
    }

    @Override
    public boolean checkState() {
        String phoneNumber = cetPhone.getText();
        String verificationCode = cetSmsCode.getText();

        // The send button is disabled first and re-enabled below only for a usable number, so each
        // keystroke re-evaluates it from scratch.
        tvSend.setClickable(false);
        tvSend.setTextColor(getResources().getColor(R.color.login_resend_ver_code));
        // The length test is needed because TextUtils.isDigitsOnly returns true for an empty
        // string. A non-digit entry keeps the send button enabled, so checkInput can report the
        // format error.
        if (!TextUtils.isDigitsOnly(phoneNumber) || phoneNumber.length() < 1) {
            if (!isCountingDown) {
                if (phoneNumber.length() < 1) {
                    AppUtils.setVerCodeDisabled(tvSend);
                } else {
                    AppUtils.enableVerifyCodeButton(tvSend);
                }
            }
            return false;
        }

        // The label tells the two enabled looks apart: "get code" or "resend". Any other label,
        // such as a countdown, leaves the button disabled.
        if (tvSend.getText().toString().equals(getString(R.string.account_get_sms_code))) {
            AppUtils.enableVerifyCodeButton(tvSend);
        } else if (tvSend.getText().toString().equals(getString(R.string.account_resend_sms_code))) {
            AppUtils.setResendEnabled(tvSend);
        }

        // Completion needs an 11-digit number and a 6-character code. For example, "1380013800"
        // (10 digits) with any code returns false.
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11
                && !TextUtils.isEmpty(verificationCode) && verificationCode.length() == 6;
    }
}
