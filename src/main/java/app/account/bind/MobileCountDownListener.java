/*
 * Keeps the send-code control on ChangeMobileActivity in step with the SMS countdown. update sets
 * codeSent, writes the current count into the countdown label and keeps the control disabled.
 * complete clears codeSent, then picks the label and the enabled state from the phone field as it
 * is now.
 */
package app.account.bind;

import android.text.TextUtils;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ChangeMobileActivity;

import app.player.task.RampTask;
import app.util.AppUtils;

public class MobileCountDownListener implements RampTask.Listener {

    private final ChangeMobileActivity activity;

    public MobileCountDownListener(ChangeMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(int cur) {
        activity.codeSent = true;
        // The reported value fills the placeholder in the countdown string, so 17 shows as that
        // string with 17 in it.
        activity.tvSend.setText(String.format(activity.getString(R.string.account_resend_sms_code_count_down), cur));
        AppUtils.setResendDisabled( activity.tvSend);
    }

    @Override
    public void complete() {
        activity.codeSent = false;
        // An empty field leaves nothing to send to, so the control shows the get-code label and
        // stays disabled.
        if (TextUtils.isEmpty(activity.cetPhone.getText())) {
            activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            AppUtils.setVerCodeDisabled( activity.tvSend);
        } else {
            // A number equal to mobilePhone gets the resend label, and any other number gets the
            // get-code label. mobilePhone was trimmed and the field text is not, so extra spaces
            // make them differ.
            if (activity.cetPhone.getText().equals(activity.mobilePhone)) {
                activity.tvSend.setText(activity.getString(R.string.account_resend_sms_code));
            } else {
                activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            }
            AppUtils.enableVerifyCodeButton( activity.tvSend);
        }
    }

}
