/*
 * Handles the reply to binding a social-network account on BindAccountActivity. A failure hides
 * the loading indicator and calls finishIfAutoFinish with false. A success stores the returned
 * user in boundAccounts under the platform key and asks accountAPI for the user. It then redraws
 * the bind state and calls finishIfAutoFinish with true.
 */
package app.account.bind;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.BindAccountActivity;
import com.prilanor.android.module.entity.MSNSUser;

public class SnsBindCallback extends HttpClientBase.PojoCallback<MSNSUser> {
    private final BindAccountActivity activity;
    /**
     * This is the key under which the returned user is stored in boundAccounts.
     */
    private final String platform;

    public SnsBindCallback(BindAccountActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public boolean onError(ClientError error) {
        activity.hideLoading();
        BindAccountActivity.finishIfAutoFinish(activity, false);
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull MSNSUser user) {
        activity.hideLoading();
        activity.showToastById(R.string.account_bind_success);
        activity.boundAccounts.put(platform, user);
        // No callback is passed, so nothing here waits for this request before the bind state is
        // redrawn.
        activity.accountAPI.getUser(activity.getAppContext(), null);
        activity.refreshBindState();
        BindAccountActivity.finishIfAutoFinish(activity,true);
    }



}
