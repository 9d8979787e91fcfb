/*
 * Handles the server's reply to a phone-binding request made from BindPhoneActivity. A failure
 * hides the loading indicator and makes the button clickable again. A success copies the entered
 * number into the cached user and marks the user identified. It then takes a new session token
 * from the reply's JSON when one is there and saves the user. Last, it either opens profile
 * editing or hands the number back to the calling screen and finishes.
 */
package app.account.bind;

import android.app.Activity;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.edit.EditUserInfoModule;
import com.prilanor.android.module.account.sign.ui.BindPhoneActivity;

public class BindPhoneCallback extends HttpClientBase.PojoCallback<String> {
    private final BindPhoneActivity activity;
    private final Button button;

    public BindPhoneCallback(BindPhoneActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onError(ClientError error) {
        activity.hideLoading();
        // Makes the button clickable again so the user can submit after a failure.
        button.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull String user) {
        activity.hideLoading();
        activity.accountAPI.getUser().mobilePhoneNumber = activity.cetPhone.getText();
        activity.accountAPI.getUser().identified = true;
        // A reply that is not valid JSON is swallowed here, so the cached user keeps its old
        // session token.
        try {
            JSONObject jsob = JSON.parseObject(user);
            if (jsob.containsKey("sessionToken")) {
                activity.accountAPI.getUser().sessionToken = jsob.getString("sessionToken");
            }
            activity.accountAPI.update(activity.accountAPI.getUser());
        } catch (JSONException ignored) {

        }
        // This save runs even when parsing fails, so the number and the identified flag are still
        // stored; after a good parse the user is saved twice.
        activity.accountAPI.update(activity.accountAPI.getUser());
        // When the key_complete_info argument is true (default false), the flow goes on to profile
        // editing. Otherwise the result goes back to the caller with RESULT_OK and the number in
        // the phone_no extra.
        if (activity.getArgument("key_complete_info", false)) {
            activity.showToastById(R.string.account_bind_success);
            EditUserInfoModule.launch(activity, 0);
            activity.appendFinish(null);
        } else {
            activity.getIntent().putExtra("phone_no", activity.cetPhone.getText());
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.performFinish();
        }
    }

}
