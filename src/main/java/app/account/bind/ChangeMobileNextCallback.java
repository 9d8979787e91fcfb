/*
 * Handles the reply to the step in ChangeMobileActivity that comes before entering a new number.
 * Both outcomes hide the loading indicator and make the button clickable again. Only a success
 * opens ChangeMobile2NewMobActivity.
 */
package app.account.bind;

import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.sign.ui.ChangeMobile2NewMobActivity;
import com.prilanor.android.module.account.sign.ui.ChangeMobileActivity;

public class ChangeMobileNextCallback extends HttpClientBase.VoidCallback {
    private final ChangeMobileActivity activity;
    private final Button button;

    public ChangeMobileNextCallback(ChangeMobileActivity activity, Button button) {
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
        // The button is enabled on success too, because this activity is not finished and stays in
        // place behind the next screen.
        button.setClickable(true);
        activity.dispatchActivity(ChangeMobile2NewMobActivity.class, null);
    }

}
