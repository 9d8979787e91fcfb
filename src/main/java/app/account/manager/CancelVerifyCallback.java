/*
 * Handles the verification result for the account-cancel screen: a non-empty String is kept on the
 * activity as verifyCode, and the tvVerify label then shows the account_btn_logoff text.
 */
package app.account.manager;

import java.io.Serializable;
import android.text.TextUtils;
import android.widget.TextView;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.manager.AccountCancelActivity;

public final class CancelVerifyCallback implements ValueCallback<Serializable> {
    public final AccountCancelActivity activity;

    public CancelVerifyCallback(AccountCancelActivity accountCancelActivity) {
        this.activity = accountCancelActivity;
    }

    @Override
    public final void onComplete(Serializable obj) {
        AccountCancelActivity activity = this.activity;
        String value = (String) obj;
        // A null or empty value changes nothing, so any earlier verifyCode and label text stay as
        // they were.
        if (!TextUtils.isEmpty(value)) {
            activity.verifyCode = value;
            ((TextView) activity.findViewById(R.id.tvVerify)).setText(activity.getString(R.string.account_btn_logoff));
        }
    }
}
