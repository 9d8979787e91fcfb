/*
 * First reset-password screen, where the user types the phone number that should receive a code.
 * Setup applies the optional title, creates the UserClient and ties the next button to the phone
 * field. The binding's NextClickListener runs the network, input and light-click conditions before
 * NextTask requests the SMS. checkState is the quick length test, checkInput the stricter format
 * test that also shows a toast, and an OK result from later screens finishes this one with OK.
 */
package com.prilanor.android.module.account.sign.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.text.ClearableEditText;

import app.base.annotation.ModuleTags;
import app.http.banner.UserClient;
import app.text.PhoneValidator;
import app.util.strings.MessageFormatter;
import app.util.AppUtils;

import widget.click.ClickAction;

@ModuleTags("SIGN")
public class RestPwd2PhoneNumActivity extends LocalActivityBase {
    
    
    public UserClient presenter;
    
    @BindView(R.id.title_bar)
    public ActionTitleBar titleBar;
    
    @BindView(R.id.cet_phone)
    public ClearableEditText cetPhone;
    
    @BindView(R.id.btn_next)
    public Button btnNext;
    
    public RestPwd2PhoneNumActivity() {
        StatisticsService service = StatisticsService.INSTANCE;
    }
    
    @Override
    public void performSetupView(@NonNull View itemView, final @Nullable Bundle savedInstanceState) {
        super.performSetupView(itemView, savedInstanceState);
        if (!TextUtils.isEmpty((String) this.arguments.bundle.getSerializable("title"))) {
            titleBar.setTitle((String) this.arguments.bundle.getSerializable("title"));
        }
        presenter = new UserClient(this);
        AppUtils.bindDisabledView(btnNext, this, cetPhone.getEditText());
        AppUtils.bindViewsToComponent(this, cetPhone);
    }
    
    @Override
    public boolean checkInput(ClickAction action) {
        // Full format validation runs only on click; on failure the user sees the format-error
        // toast and the check returns false.
        if (!PhoneValidator.isValidPhoneNumber(cetPhone.getEditText().getText().toString())) {
            showToastById(R.string.account_phone_format_error);
            return false;
        }
        return true;
    }
    
    
    @Override
    public boolean checkState() {
        String phoneNum = MessageFormatter.getEditTextString(cetPhone);
        // Exactly eleven characters pass, so a ten-character "0123456789" is rejected, as is any
        // twelve-character entry; null is covered by isEmpty.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) return false;
        return true;
    }
    
    @Override
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        super.onPerformResult(requestCode, resultCode, data);
        // A success returned from the next screen is passed up, and this screen closes with it.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            performFinish();
        }
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.act_reset_pw_input_phone;
    }
}
