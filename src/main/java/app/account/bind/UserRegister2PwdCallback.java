/*
 * Handles the registration password request and reads its response as a Muser. On error it hides
 * loading and re-enables the button. On success it saves the phone number from the screen's
 * arguments as the last login number, hides loading and opens the user-info editor with 0.
 */
package app.account.bind;

import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.edit.EditUserInfoModule;
import com.prilanor.android.module.account.sign.ui.UserRegister2PwdActivity;
import com.selvinor.SelneLio.model.Muser;

import app.dialog.PreferenceStore;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class UserRegister2PwdCallback extends HttpClientBase.PojoCallback {
    public final Button button;
    public final UserRegister2PwdActivity activity;

    public UserRegister2PwdCallback(UserRegister2PwdActivity activity, Button button) {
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
    public void onSuccess(@Nullable Serializable result) {
        final Muser user = (Muser) result;
        // The number comes from the phone_no entry of the activity's argument bundle, which is the
        // key UserRegisterNavCallback uses for its extra, and not from any field on this screen.
        Serializable phoneNumber = activity.arguments.bundle.getSerializable("phone_no");
        // Remember the registered number for the next login
        PreferenceStore.put("sp_login_last_phone_number", phoneNumber);
        activity.hideLoading();
        EditUserInfoModule.launch(activity, 0);
    }
}
