/*
 * Handles the reply to an SMS code request for the new number on ChangeMobile2NewMobActivity. A
 * failure makes tvSend clickable again. A success shows a toast and stores a countdown in
 * activity.countdown, driven by NewMobCountDownListener. It then records the trimmed number in
 * phoneNumber and starts the countdown.
 */
package app.account.bind;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ChangeMobile2NewMobActivity;

import app.player.task.RampTask;

public class NewMobCodeCallback extends HttpClientBase.VoidCallback {

    private final ChangeMobile2NewMobActivity activity;

    public NewMobCodeCallback(ChangeMobile2NewMobActivity activity) {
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
        activity.showToastById(R.string.account_code_already_send_tips);
        activity.hideLoading();
        activity.countdown = RampTask.create(activity.handler, 60, 0, -1, 1000, new NewMobCountDownListener(activity));
        // This is set before advance() because the listener's complete() compares the field with
        // it.
        activity.phoneNumber = activity.cetPhone.getText().trim();
        activity.countdown.advance();
    }
}
