/*
 * After the reset code is accepted on the verification screen, opens the password-reset screen. It
 * passes along the title argument, the activity's phoneNo and the typed SMS code. Both outcomes
 * hide loading and make the button clickable again.
 */
package app.account.bind;

import android.content.Intent;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.sign.ui.ResetPasswordActivity;
import com.prilanor.android.module.account.sign.ui.ResetPwd2VerCodeActivity;

import app.dialog.ActivityKit;

public class ResetPasswordNavCallback extends HttpClientBase.VoidCallback {
    public final Button button;
    public final ResetPwd2VerCodeActivity activity;

    public ResetPasswordNavCallback(ResetPwd2VerCodeActivity activity, Button button) {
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
        Intent intent = new Intent(activity.getAppContext(), ResetPasswordActivity.class);
        // getArgument receives an empty string as its second argument, and its result is cast to
        // String before it is put as the title extra.
        intent.putExtra("title", (String) activity.getArgument("title", ""));
        intent.putExtra("phone_no", activity.phoneNo);
        // The SMS code is the field's text at the moment the response arrives.
        intent.putExtra("sms_code", activity.cetSmsCode.getEditText().getText().toString());
        ActivityKit.launchIntent(activity, intent, null);
    }
}
