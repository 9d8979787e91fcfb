/*
 * Drives the registration send label during and after the countdown. agreeChecked serves as the
 * running flag that UserRegisterResetListener reads.
 */
package app.account.bind;

import android.text.TextUtils;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.UserRegisterActivity;

import app.player.task.RampTask;
import app.util.AppUtils;

public class UserRegisterCountdownListener implements RampTask.Listener {
    public final UserRegisterActivity activity;

    public UserRegisterCountdownListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete() {
        // agreeChecked is cleared here and set on each tick, so it is true only while the
        // countdown is running.
        activity.agreeChecked = false;
        // If the phone field is empty, the label goes back to get-code and the view is put in the
        // empty state.
        if (TextUtils.isEmpty(activity.cetPhone.getText())) {
            activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            AppUtils.applyEmptyState(activity.tvSend);
        } else {
            // Offer "resend" only if the number is still the one the code was sent to
            if (activity.cetPhone.getText().equals(activity.smsToken)) {
                // The compare is exact, while smsToken was trimmed. For example, if the code went
                // to a number and the field now holds that number plus a trailing space, the label
                // becomes get-code instead of resend.
                activity.tvSend.setText(activity.getString(R.string.account_resend_sms_code));
            } else {
                activity.tvSend.setText(activity.getString(R.string.account_get_sms_code));
            }
            AppUtils.applyReadyState(activity.tvSend);
        }
    }

    @Override
    public void update(int count) {
        activity.agreeChecked = true;
        // The count fills the countdown format string; for example, 42 is passed in as Integer 42.
        activity.tvSend.setText(String.format(activity.getString(R.string.account_resend_sms_code_count_down), Integer.valueOf(count)));
        AppUtils.applyCountdownState(activity.tvSend);
    }
}
