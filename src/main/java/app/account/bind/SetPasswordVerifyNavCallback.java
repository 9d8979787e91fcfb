/*
 * Once the code check on the set-password verification screen succeeds, opens the set-password
 * screen with the typed phone number and SMS code. The button is made clickable again on both
 * outcomes. No loading indicator is shown or hidden here.
 */
package app.account.bind;

import android.content.Intent;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.sign.ui.SetPasswordActivity;
import com.prilanor.android.module.account.sign.ui.SetPasswordVerifyActivity;

import app.dialog.ActivityKit;

public class SetPasswordVerifyNavCallback extends HttpClientBase.VoidCallback {
    public final Button button;
    public final SetPasswordVerifyActivity activity;

    public SetPasswordVerifyNavCallback(SetPasswordVerifyActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onError(ClientError error) {
        button.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        button.setClickable(true);
        Intent intent = new Intent(activity.getAppContext(), SetPasswordActivity.class);
        // Both extras are read from the fields when the response succeeds, so the next screen
        // receives whatever the fields hold at that moment.
        intent.putExtra("phone_no", activity.cetPhone.getEditText().getText().toString());
        intent.putExtra("sms_code", activity.cetSmsCode.getEditText().getText().toString());
        ActivityKit.launchIntent(activity, intent, null);
    }
}
