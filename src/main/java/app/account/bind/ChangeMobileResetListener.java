/*
 * When the new-number field on the change-mobile screen is cleared, puts the get-code label back
 * on the send view unless the activity's smsCodeSent flag is set.
 */
package app.account.bind;

import android.widget.TextView;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ChangeMobile2NewMobActivity;
import com.prilanor.android.text.ClearableEditText;

public final class ChangeMobileResetListener implements ClearableEditText.ClearCallback {
    public final ChangeMobile2NewMobActivity activity;

    public ChangeMobileResetListener(ChangeMobile2NewMobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        // The send view is read afresh on each clear and skipped when null, so a clear before it
        // exists does nothing.
        TextView tvSend = activity.tvSend;
        // Only reset the label when no countdown is running
        if (tvSend != null && !activity.smsCodeSent) {
            tvSend.setText(activity.getString(R.string.account_get_sms_code));
        }
    }
}
