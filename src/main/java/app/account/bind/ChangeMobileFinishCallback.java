/*
 * Handles the final step of changing the account's phone number, sent from
 * ChangeMobile2NewMobActivity. A failure hides the loading indicator and makes the button
 * clickable again. A success shows a confirmation, posts the my_logout_other statistics event, and
 * then logs the user out.
 */
package app.account.bind;

import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ChangeMobile2NewMobActivity;

public class ChangeMobileFinishCallback extends HttpClientBase.VoidCallback {
    private final ChangeMobile2NewMobActivity activity;
    private final Button button;

    public ChangeMobileFinishCallback(ChangeMobile2NewMobActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onError(ClientError error) {
        activity.hideLoading();
        button.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
        activity.showToastById(R.string.account_modify_phone_success_tips);
        activity.statisticsAPI.postEvent("my_logout_other", null,null);
        // The session ends right after a successful change, so the user has to sign in again.
        activity.loginAPI.logout();
    }
}
