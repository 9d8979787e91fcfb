/*
 * Completes the change-password step. On error it hides loading and makes the submit button
 * clickable again, then returns the base handler's result. On success it hides loading, shows the
 * success toast and ends the session.
 */
package app.account.bind;

import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ModifyPw2NewPwdActivity;

/**
 * Handles the new-password request. On success the session ends: a logout event is posted before
 * loginAPI.logout() is called.
 */
public class ModifyPw2NewPwdCallback extends HttpClientBase.VoidCallback {
    public final Button button;
    public final ModifyPw2NewPwdActivity activity;

    public ModifyPw2NewPwdCallback(ModifyPw2NewPwdActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onError(ClientError error) {
        activity.hideLoading();
        // Re-enabling the button lets the user retry. The success path does not touch the button,
        // since the session ends there.
        button.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
        activity.showToast(activity.getAppString(R.string.account_modify_password_success));
        activity.eventApi.postEvent("my_logout_other", null, null);
        activity.loginAPI.logout();
    }
}
