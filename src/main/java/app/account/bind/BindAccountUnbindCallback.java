/*
 * Handles a successful unbind. It removes the number from the activity's bound accounts, refreshes
 * the bind display, shows the unbind-success toast and requests the user again. Unlike the clear
 * callback, it leaves the cached user's mobile number as it is.
 */
package app.account.bind;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.BindAccountActivity;

public class BindAccountUnbindCallback extends HttpClientBase.VoidCallback {
    public final String phoneNumber;
    public final BindAccountActivity activity;

    public BindAccountUnbindCallback(BindAccountActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess() {
        // The number is removed before the redraw is requested.
        activity.boundAccounts.remove(phoneNumber);
        activity.refreshBindState();
        activity.showToast(activity.getAppString(R.string.account_unbind_success));
        activity.accountAPI.getUser(activity.getAppContext(), null);
    }
}
