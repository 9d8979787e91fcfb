/*
 * Handles the phone-number step of the password reset. Either outcome hides loading and re-enables
 * the button. On success it opens the code-verification screen with the title argument and the
 * typed phone number.
 */
package app.account.bind;

import android.content.Intent;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.sign.ui.ResetPwd2VerCodeActivity;
import com.prilanor.android.module.account.sign.ui.RestPwd2PhoneNumActivity;

import app.dialog.ActivityKit;

import java.io.Serializable;

public class RestPwd2PhoneNumCallback extends HttpClientBase.VoidCallback {
    public final Button button;
    public final RestPwd2PhoneNumActivity activity;

    public RestPwd2PhoneNumCallback(RestPwd2PhoneNumActivity activity, Button button) {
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
        button.setClickable(true);
        Intent intent = new Intent(activity.getAppContext(), ResetPwd2VerCodeActivity.class);
        // The title is fetched with String.class and put as a Serializable extra under the same
        // title key.
        intent.putExtra("title", (Serializable) activity.getArgument("title", String.class));
        // phone_no is the phone field's text at the time the response succeeds.
        intent.putExtra("phone_no", activity.cetPhone.getEditText().getText().toString());
        ActivityKit.launchIntent(activity, intent, null);
    }
}
