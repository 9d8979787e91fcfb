/*
 * After the code check on the registration screen succeeds, opens the password step with the phone
 * number and the typed SMS code. Both outcomes hide loading and re-enable the button.
 */
package app.account.bind;

import android.content.Intent;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.sign.ui.UserRegister2PwdActivity;
import com.prilanor.android.module.account.sign.ui.UserRegisterActivity;

import app.dialog.ActivityKit;

public class UserRegisterNavCallback extends HttpClientBase.VoidCallback {
    public final Button button;
    public final UserRegisterActivity activity;

    public UserRegisterNavCallback(UserRegisterActivity activity, Button button) {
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
        button.setClickable(true);
        activity.hideLoading();
        Intent intent = new Intent(activity.getAppContext(), UserRegister2PwdActivity.class);
        // phone_no is the phone field's raw text, not trimmed, unlike the smsToken that was stored
        // when the code was sent.
        intent.putExtra("phone_no", activity.cetPhone.getText());
        // The SMS code is read from its field at success time.
        intent.putExtra("sms_code", activity.cetSmsCode.getEditText().getText().toString());
        ActivityKit.launchIntent(activity, intent, null);
    }
}
