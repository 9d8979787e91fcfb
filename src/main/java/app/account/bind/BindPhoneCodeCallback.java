/*
 * Handles the reply to a request for an SMS code on the phone-binding screen. A failure makes the
 * send control clickable again. A success shows a toast, stores a new countdown task on the
 * activity with BindPhoneCountDownListener, records the trimmed number the code went to, and then
 * starts the countdown.
 */
package app.account.bind;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.BindPhoneActivity;

import app.player.task.RampTask;

public class BindPhoneCodeCallback extends HttpClientBase.VoidCallback {
    private final BindPhoneActivity activity;

    public BindPhoneCodeCallback(BindPhoneActivity activity) {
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
        activity.hideLoading();
        activity.showToastById(R.string.account_code_already_send_tips);
        activity.smsTimer = RampTask.create(activity.handler, 60, 0, -1, 1000, new BindPhoneCountDownListener(activity));
        // This is set before advance() so the listener can compare it with the field when the
        // countdown ends.
        activity.lastPhoneNumber = activity.cetPhone.getText().trim();
        activity.smsTimer.advance();
    }
}
