/*
 * Keeps the send-code control on the phone-binding screen in step with the SMS countdown. update
 * sets isCountingDown, writes the current count into the countdown label and keeps the control
 * disabled. complete clears the flag, then picks the label and the enabled state from what the
 * phone field now holds.
 */
package app.account.bind;

import android.text.TextUtils;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.BindPhoneActivity;

import app.player.task.RampTask;
import app.util.AppUtils;

public class BindPhoneCountDownListener implements RampTask.Listener {

    private final BindPhoneActivity activity;

    public BindPhoneCountDownListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(int cur) {
        activity.isCountingDown = true;
        // The reported value fills the placeholder in the countdown string, so 42 shows as that
        // string with 42 in it.
        activity.tvSend.setText(String.format(activity.getString(R.string.account_resend_sms_code_count_down), cur));
        AppUtils.setResendDisabled(activity.tvSend);
    }

    @Override
    public void complete() {
        activity.isCountingDown = false;
        // With no number entered, the control shows the get-code label and stays disabled.
        if (TextUtils.isEmpty(activity.cetPhone.getText())) {
            activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            AppUtils.setVerCodeDisabled(activity.tvSend);
        } else {
            // If the number matches the last one sent, the label reads resend; a changed number
            // reads get-code. The stored number was trimmed and the field text is not, so a
            // trailing space counts as a change.
            if (activity.cetPhone.getText().equals(activity.lastPhoneNumber)) {
                activity.tvSend.setText(activity.getString(R.string.account_resend_sms_code));
            } else {
                activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            }
            AppUtils.enableVerifyCodeButton(activity.tvSend);
        }
    }
}
