/*
 * Handles the set-password request and reads its response as a Muser. A failure only re-enables
 * the button. A success shows the success toast, finishes the screen and sends a SIGN/USER change
 * notice. This callback neither shows nor hides loading.
 */
package app.account.bind;

import android.widget.Button;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.SetPasswordActivity;
import com.selvinor.SelneLio.model.Muser;

import app.util.AppUtils;

import java.io.Serializable;

public class SetPasswordCallback extends HttpClientBase.PojoCallback {
    public final Button button;
    public final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity activity, Button button) {
        super(null, Muser.class);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onError(ClientError error) {
        button.setClickable(true);
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable result) {
        final Muser user = (Muser) result;
        activity.showToast(activity.getAppString(R.string.account_set_password_success));
        activity.finish();
        // The notice still goes out after finish(), because finish() only schedules the activity's
        // end and the rest of this method keeps running.
        AppUtils.notifyChange("SIGN", "USER");
    }
}
