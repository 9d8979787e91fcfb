/*
 * After the SMS code for setting a password is sent, runs a resend countdown on the send view and
 * hands control back to the activity when the countdown ends.
 */
package app.account.bind;

import android.widget.TextView;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.SetPasswordVerifyActivity;

import app.player.task.RampTask;

public class SetPasswordVerifyCallback extends HttpClientBase.VoidCallback {
    public final TextView view;
    public final SetPasswordVerifyActivity activity;

    public SetPasswordVerifyCallback(SetPasswordVerifyActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onError(ClientError error) {
        // On an error the view becomes clickable again at once, so a new code can be requested.
        view.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        // Count down from 60 to 0, one step per second, before allowing a resend
        RampTask.create(activity.handler, 60, 0, -1, 1000, new RampTask.Listener() {
            @Override
            public void complete() {
                view.setClickable(true);
                view.setText(R.string.account_resend_sms_code);
                // checkState runs last, after the view has been made clickable and relabelled.
                activity.checkState();
            }

            @Override
            public void update(int count) {
                // Each tick shows the remaining count with an s suffix; for example, a count of 42
                // is shown as 42s.
                view.setText(count + "s");
                // The dark gray colour is set again on every tick, and complete() does not change
                // it back.
                view.setTextColor(activity.getResources().getColor(R.color.raw_color_gray_dark));
            }
        }).start();
    }
}
