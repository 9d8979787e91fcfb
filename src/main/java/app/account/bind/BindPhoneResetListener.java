/*
 * When the phone field on the phone-binding screen is cleared, puts the get-code label back on the
 * send view.
 */
package app.account.bind;

import android.widget.TextView;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.BindPhoneActivity;
import com.prilanor.android.text.ClearableEditText;

public final class BindPhoneResetListener implements ClearableEditText.ClearCallback {

    public final BindPhoneActivity activity;

    /**
     * Holds the activity so each clear can read its current send view and countdown flag.
     */
    public BindPhoneResetListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        // The send view may be null, so it is read once into a local and checked before use.
        TextView tvSend = activity.tvSend;
        // Only reset the label when no countdown is running
        if (tvSend != null && !activity.isCountingDown) {
            tvSend.setText(activity.getString(R.string.account_get_sms_code));
        }
    }
}
