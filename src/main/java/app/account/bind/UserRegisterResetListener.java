/*
 * When the registration phone field is cleared, puts the get-code label back on tvSend unless a
 * countdown is running.
 */
package app.account.bind;

import android.widget.TextView;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.UserRegisterActivity;
import com.prilanor.android.text.ClearableEditText;

public final class UserRegisterResetListener implements ClearableEditText.ClearCallback {
    public final UserRegisterActivity activity;

    public UserRegisterResetListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        // The agreeChecked flag read below is set by UserRegisterCountdownListener on each tick
        // and cleared when the countdown completes, so clearing the field mid-countdown keeps the
        // timer text.
        TextView tvSend = activity.tvSend;
        // Only reset the label when no countdown is running
        if (tvSend != null && !activity.agreeChecked) {
            tvSend.setText(activity.getString(R.string.account_get_sms_code));
        }
    }
}
