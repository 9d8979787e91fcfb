/*
 * Second reset-password screen, where the user enters the SMS code sent to a phone number passed
 * in by the caller. Setup reads the title and phone number from the arguments, creates the
 * UserClient and starts the resend count-down. The binding's listeners then drive GetCodeTask and
 * NextTask against the public fields here. checkState gates the next button by code length, and an
 * OK result from a later screen closes this one with OK too.
 */
package com.prilanor.android.module.account.sign.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.text.ClearableEditText;

import app.base.annotation.ModuleTags;
import app.http.banner.UserClient;
import app.player.task.RampTask;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

@ModuleTags("SIGN")
public class ResetPwd2VerCodeActivity extends LocalActivityBase {
    
    public UserClient presenter;
    
    @BindView(R.id.title_bar)
    public ActionTitleBar titleBar;
    
    @BindView(R.id.cet_phone)
    public ClearableEditText cetSmsCode;
    
    @BindView(R.id.tv_resend)
    public TextView tvSend;
    
    @BindView(R.id.btn_next)
    public Button btnNext;
    
    public String phoneNo;
    
    @Override
    public void performSetupView(@NonNull View itemView, final @Nullable Bundle savedInstanceState) {
        super.performSetupView(itemView, savedInstanceState);
        // The title is optional; when it is absent or empty the title bar keeps its layout
        // default.
        if (!TextUtils.isEmpty((String) this.arguments.bundle.getSerializable("title"))) {
            titleBar.setTitle((String) this.arguments.bundle.getSerializable("title"));
        }
        // phoneNo is read once here and reused by both the resend request and the verify request.
        phoneNo = (String) this.arguments.bundle.getSerializable("phone_no");
        presenter = new UserClient(this);
        AppUtils.bindDisabledView(btnNext, this, cetSmsCode.getEditText());
        AppUtils.bindViewsToComponent(this, cetSmsCode);
        // The count-down starts during setup, so the resend label begins unclickable.
        startCountDown();
    }
    
    @Override
    public boolean checkState() {
        String smsCode = MessageFormatter.getEditTextString(cetSmsCode);
        // Only exactly six characters pass: "12345" or "1234567" return false, "123456" returns
        // true; TextUtils.isEmpty also covers null.
        if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) return false;
        return true;
    }
    
    @Override
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        super.onPerformResult(requestCode, resultCode, data);
        // Forwarding RESULT_OK and finishing lets a success from the next screen unwind through
        // this one.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            performFinish();
        }
    }
    
    public final void startCountDown() {
        tvSend.setClickable(false);
        RampTask.create(handler, 60, 0, -1, 1000, new RampTask.Listener() {
            @Override
            public void update(int currentCount) {
                tvSend.setText(String.format(getString(R.string.account_resend_sms_code_count_down), currentCount));
                AppUtils.setResendDisabled(tvSend);
            }
            
            @Override
            public void complete() {
                tvSend.setText(R.string.account_resend_sms_code);
                checkState();
                AppUtils.enableVerifyCodeButton(tvSend);
            }
        }).advance();
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.act_reset_pw_verify;
    }
    
}
