/*
 * Handles the old-password check. Both outcomes hide loading and make the button clickable again.
 * On success, the new-password screen is launched with the typed old password attached.
 */
package app.account.bind;

import android.content.Intent;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.sign.ui.ModifyPw2NewPwdActivity;
import com.prilanor.android.module.account.sign.ui.ModifyPwVerifyActivity;

import app.dialog.ActivityKit;

public class ModifyPwVerifyCallback extends HttpClientBase.VoidCallback {
    public final Button button;
    public final ModifyPwVerifyActivity activity;

    public ModifyPwVerifyCallback(ModifyPwVerifyActivity activity, Button button) {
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
        Intent intent = new Intent(activity.getAppContext(), ModifyPw2NewPwdActivity.class);
        // The old password is read from the field when the response arrives and is passed as the
        // old_pw extra. Editing the field while the request runs changes the value that is passed
        // on.
        intent.putExtra("old_pw", activity.cetPw.getEditText().getText().toString());
        ActivityKit.launchIntent(activity, intent, null);
    }
}
