/*
 * Drives the first registration screen, where the user enters a phone number and an SMS code and
 * must accept the terms. Setup posts exposure statistics, creates a UserClient and wires the next
 * button and send-code label to the two fields; checkState keeps the label styled to the phone
 * field and reports whether both fields are complete. ensureTermsAgreed holds progress until the
 * agree box is ticked, and teardown cancels the page loader and resets the label.
 */
package com.prilanor.android.module.account.sign.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.track.RegisterPageName;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.prilanor.android.text.ClearableEditText;
import com.prilanor.android.view.core.checked.CheckTextView;

import app.base.annotation.ModuleTags;
import app.dialog.PreferenceStore;
import app.account.bind.UserRegisterResetListener;
import app.account.bind.UserRegisterTermsHider;
import app.http.banner.UserClient;
import app.scroll.RegisterTracker;
import app.player.task.RampTask;
import app.text.PhoneValidator;
import app.album.matte.AgreementSpan;
import app.util.AppUtils;
import widget.click.ClickAction;

@ModuleTags("SIGN")
public class UserRegisterActivity extends LocalActivityBase {

    @BindView public CheckTextView ctvAgreeBox;
    @BindView public ActionTitleBar titleBar;
    @BindView public ClearableEditText cetPhone;
    @BindView public ClearableEditText cetSmsCode;
    @BindView public Button btnNext;
    @BindView public TextView tvSend;
    @BindView public TextView tvTerms;
    @BindView public View termsPop;
    /**
     * Cleared on teardown; while it is true, checkState leaves the send-code label in its disabled
     * state when the phone field is not all digits.
     */
    public boolean agreeChecked;
    public RampTask pageLoader;
    public String smsToken;
    /**
     * Kept as one final instance because removeCallbacks cancels only a post of the same Runnable
     * object.
     */
    public final Runnable hideTermsRunnable = new UserRegisterTermsHider(this);
    public UserClient registerPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.act_sign_up;
    }

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(contentView, savedInstanceState);
        StatisticsService.INSTANCE.postEvent("registerAccount", null, null);
        RegisterTracker.postRegisterExposure(RegisterPageName.REGISTER);
        registerPresenter = new UserClient(this);
        AppUtils.bindDisabledView(btnNext, this, cetPhone.getEditText(), cetSmsCode.getEditText());
        AppUtils.bindViewsToComponent(this, cetPhone, cetSmsCode);
        tvSend.setClickable(cetPhone.getText().length() >= 1);
        if (cetPhone.getText().length() >= 1) {
            AppUtils.enableVerifyCodeButton(tvSend);
        } else {
            AppUtils.setVerCodeDisabled(tvSend);
        }
        cetPhone.setCallBack(new UserRegisterResetListener(this));
        titleBar.hideLeftBack();
        titleBar.setOptions(R.drawable.ic_common_action_close);
        titleBar.setRightOptDrawablePadding(21);
        titleBar.setCallback(new CommonTitleBar.Callback2() {
            @Override
            public void onRightOptionClick() {
                finish();
            }
        });
        AgreementSpan.applyAgreementText(tvTerms, R.string.account_privacy_sign_brief,
                R.string.account_first_privacy, R.string.account_second_privacy, false);
        // The agree box starts ticked or not from the stored sp_logged preference.
        ctvAgreeBox.setChecked(PreferenceStore.getValue("sp_logged", boolean.class).booleanValue());
    }

    @Override
    public void performPreDestroy() {
        super.performPreDestroy();
        if (pageLoader != null) pageLoader.cancel(true);
        agreeChecked = false;
        // Only an empty phone field resets the label to its get-code text; a filled one keeps
        // whatever state it had.
        if (TextUtils.isEmpty(cetPhone.getText())) {
            tvSend.setText(getString(R.string.account_get_sms_code));
            AppUtils.setVerCodeDisabled(tvSend);
        }
    }

    @Override
    public boolean checkInput(ClickAction action) {
        if (!PhoneValidator.isPhoneNumber(cetPhone.getText())) {
            showToast(getAppString(R.string.account_phone_format_error));
            return false;
        }
        return true;
    }

    @Override
    public boolean checkState() {
        String phoneNo = this.cetPhone.getText();
        String smsCode = this.cetSmsCode.getText();
        // The label is disabled and recoloured first, so every path below starts from that state
        // and only the AppUtils calls change it.
        this.tvSend.setClickable(false);
        this.tvSend.setTextColor(this.getResources().getColor(R.color.login_resend_ver_code));
        // Example: phone 1381234 (digits, length 7) enters this branch and restyles the label, but
        // returns false because it is not 11 digits; an empty field fails the length test and
        // takes the else branch.
        if (TextUtils.isDigitsOnly(phoneNo) && phoneNo.length() >= 1) {
            // Which restyle applies depends on whether the label currently reads the get-code or
            // the resend text; any other text leaves it disabled.
            if (this.tvSend.getText().toString().equals(this.getString(R.string.account_get_sms_code))) {
                AppUtils.enableVerifyCodeButton(tvSend);
            } else if (this.tvSend.getText().toString().equals(this.getString(R.string.account_resend_sms_code))) {
                AppUtils.setResendEnabled(tvSend);
            }
            // ready only with an 11-digit phone number and a 6-digit sms code
            return !TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11 && !TextUtils.isEmpty(smsCode) && smsCode.length() == 6;
        } else {
            // With agreeChecked false, the label gets the enabled style for a non-empty field and
            // the disabled style for an empty one; with it true, nothing here changes the label.
            if (!this.agreeChecked) {
                if (phoneNo.length() >= 1) {
                    AppUtils.enableVerifyCodeButton(tvSend);
                } else {
                    AppUtils.setVerCodeDisabled(tvSend);
                }
            }
            return false;
        }
    }

    public final boolean ensureTermsAgreed() {
        if (ctvAgreeBox.checked) return true;
        // A popup already on screen is left alone, so repeated taps do not restart its animation
        // or its 3000 ms hide timer.
        if (!termsPop.isShown()) {
            termsPop.clearAnimation();
            Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.user_privicy_pop_fade_in);
            termsPop.startAnimation(inAnim);
            termsPop.setVisibility(View.VISIBLE);
            // Removing any earlier hide first leaves just one pending, which fires 3000 ms after
            // this showing.
            termsPop.removeCallbacks(hideTermsRunnable);
            termsPop.postDelayed(hideTermsRunnable, 3000);
        }
        return false;
    }
}
