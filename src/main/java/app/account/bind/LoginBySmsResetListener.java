/*
 * When the phone field on the SMS login screen is cleared, sets the tvResend view back to the
 * get-code label, unless the activity reports a countdown in progress.
 */
package app.account.bind;

import android.widget.TextView;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.LoginBySmsActivity;
import com.prilanor.android.text.ClearableEditText;

public final class LoginBySmsResetListener implements ClearableEditText.ClearCallback {
    public final LoginBySmsActivity activity;

    public LoginBySmsResetListener(LoginBySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        // The view is looked up by id on every clear instead of being held, and the lookup is
        // repeated for the null check and for the write.
        int tvResend = R.id.tvResend;
        // Only reset the label when no countdown is running
        if ((TextView) activity.findViewById(tvResend) != null && !activity.isCountingDown()) {
            ((TextView) activity.findViewById(tvResend)).setText(activity.getString(R.string.account_get_sms_code));
        }
    }
}
