/*
 * Handles the reply to an SMS code request from ChangeMobileActivity. A failure hides the loading
 * indicator and makes the given text view clickable again. A success shows a toast and stores a
 * countdown task in activity.loader, driven by MobileCountDownListener. It then records the
 * trimmed number in mobilePhone and starts the countdown.
 */
package app.account.bind;

import android.widget.TextView;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ChangeMobileActivity;

import app.player.task.RampTask;

public class MobileCodeCallback extends HttpClientBase.VoidCallback {

    private final ChangeMobileActivity activity;
    /**
     * Only the failure path uses this view; on success the listener updates activity.tvSend
     * instead.
     */
    private final TextView textView;

    public MobileCodeCallback(ChangeMobileActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public boolean onError(ClientError error) {
        activity.hideLoading();
        textView.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        activity.showToastById(R.string.account_code_already_send_tips);
        activity.hideLoading();
        activity.loader = RampTask.create(activity.handler, 60, 0, -1, 1000,
                new MobileCountDownListener(activity));
        // This is recorded before advance() so the listener can compare it with the field when the
        // countdown ends.
        activity.mobilePhone = activity.cetPhone.getText().trim();
        activity.loader.advance();
    }

}
