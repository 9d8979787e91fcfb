/*
 * Handles the send-code request on the reset verification screen. A failure hides loading and
 * makes tvSend clickable again so the user can retry. A success hides loading and starts the
 * activity's countdown.
 */
package app.account.bind;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.sign.ui.ResetPwd2VerCodeActivity;

public class ResetPwd2VerCodeCallback extends HttpClientBase.VoidCallback {
    public final ResetPwd2VerCodeActivity activity;

    public ResetPwd2VerCodeCallback(ResetPwd2VerCodeActivity activity) {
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
        activity.startCountDown();
    }
}
