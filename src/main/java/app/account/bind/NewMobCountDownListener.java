/*
 * Keeps the new-number send-code control on ChangeMobile2NewMobActivity in step with the SMS
 * countdown. update sets smsCodeSent, writes the current count into the countdown label and keeps
 * the control disabled. complete clears smsCodeSent, then sets the label and the enabled state
 * from what the phone field holds now.
 */
package app.account.bind;

import android.text.TextUtils;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ChangeMobile2NewMobActivity;

import app.player.task.RampTask;
import app.util.AppUtils;

public class NewMobCountDownListener implements RampTask.Listener {

    private final ChangeMobile2NewMobActivity activity;

    public NewMobCountDownListener(ChangeMobile2NewMobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(int cur) {
        activity.smsCodeSent = true;
        // The reported value fills the placeholder in the countdown string, so 5 shows as that
        // string with 5 in it.
        activity.tvSend.setText(String.format(activity.getString(R.string.account_resend_sms_code_count_down), cur));
        AppUtils.setResendDisabled( activity.tvSend);
    }

    @Override
    public void complete() {
        activity.smsCodeSent = false;
        // With the field empty there is no number to send to, so the control shows the get-code
        // label and stays disabled.
        if (TextUtils.isEmpty(activity.cetPhone.getText())) {
            activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            AppUtils.setVerCodeDisabled( activity.tvSend);
        } else {
            // A number equal to phoneNumber gets the resend label, and a different one gets the
            // get-code label. phoneNumber is trimmed and the field text is not, so a trailing
            // space counts as different.
            if (activity.cetPhone.getText().equals(activity.phoneNumber)) {
                activity.tvSend.setText(activity.getString(R.string.account_resend_sms_code));
            } else {
                activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            }
            AppUtils.enableVerifyCodeButton( activity.tvSend);
        }
    }
}
