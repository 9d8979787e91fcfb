/*
 * Handles the registration send-code request. On error it hides loading and frees tvSend. On
 * success it shows the code-sent tip, starts a countdown driven by UserRegisterCountdownListener
 * and records the number the code was sent to.
 */
package app.account.bind;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.UserRegisterActivity;

import app.player.task.RampTask;

public class UserRegisterCodeCallback extends HttpClientBase.VoidCallback {
    public final UserRegisterActivity activity;

    public UserRegisterCodeCallback(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(ClientError error) {
        activity.hideLoading();
        activity.tvSend.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        activity.showToast(activity.getAppString(R.string.account_code_already_send_tips));
        activity.hideLoading();
        // Count down from 60 to 0, one step per second, before allowing a resend
        activity.pageLoader = RampTask.create(activity.handler, 60, 0, -1, 1000, new UserRegisterCountdownListener(activity));
        // smsToken holds the trimmed phone number at send time. It is set before start(), so the
        // countdown listener can compare against it to choose the resend label.
        activity.smsToken = activity.cetPhone.getText().trim();
        activity.pageLoader.start();
    }
}
