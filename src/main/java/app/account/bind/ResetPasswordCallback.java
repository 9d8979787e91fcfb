/*
 * Handles the final reset-password request, whose response is read as a Muser. A failure hides
 * loading and frees the button for another try. A success hides loading, shows the completion
 * toast, posts the changePassward_success event, sends a SIGN/USER change notice and starts a
 * login.
 */
package app.account.bind;

import com.prilanor.android.module.account.LoginService;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.ResetPasswordActivity;
import com.selvinor.SelneLio.model.Muser;

import app.dialog.ActivityKit;
import app.util.AppUtils;

import java.io.Serializable;

public class ResetPasswordCallback extends HttpClientBase.PojoCallback {
    public final Button button;
    public final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity, Button button) {
        // The response type given to the base is Muser.class, which matches the cast in onSuccess;
        // the first argument is null.
        super(null, Muser.class);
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
    public void onSuccess(@NonNull Serializable result) {
        final Muser user = (Muser) result;
        activity.hideLoading();
        activity.showToast(activity.getAppString(R.string.account_password_reset_complete));
        activity.eventApi.postEvent("changePassward_success", null, null);
        AppUtils.notifyChange("SIGN", "USER");
        // The login is started on whatever activity is on top, not necessarily this one, with
        // every other argument null.
        LoginService.INSTANCE.login(ActivityKit.getTopActivity(), null, null, null);
    }
}
