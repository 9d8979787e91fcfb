/*
 * Handles a successful clear of a bound phone number. It drops the number from the bind screen's
 * bound accounts, blanks the cached user's mobile number and passes that user to update. It then
 * redraws the bind state and requests the user again.
 */
package app.account.bind;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.account.sign.ui.BindAccountActivity;
import com.prilanor.android.module.api.AccountAPI;

public class BindAccountClearCallback extends HttpClientBase.VoidCallback {
    public final String phoneNumber;
    public final BindAccountActivity activity;

    public BindAccountClearCallback(BindAccountActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess() {
        activity.boundAccounts.remove(phoneNumber);
        activity.accountAPI.getUser().mobilePhoneNumber = "";
        AccountAPI api = activity.accountAPI;
        // update receives the same user object whose number was just blanked.
        api.update(api.getUser());
        activity.refreshBindState();
        activity.accountAPI.getUser(activity.getAppContext(), null);
    }
}
