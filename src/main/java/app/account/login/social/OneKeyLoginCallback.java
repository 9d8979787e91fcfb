/*
 * Handles the reply to a one-key login. On success it finishes the login first, then remembers the
 * returned phone number if there is one, and sets the terms flag before the caller's VoidCallback
 * hears of the success. On error it closes the loading dialog and passes the error to that
 * callback.
 */
package app.account.login.social;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.Muser;

import app.dialog.PreferenceStore;

public class OneKeyLoginCallback extends HttpClientBase.PojoCallback<Muser> {
    public final LoginPresenter presenter;
    public final HttpClientBase.VoidCallback callback;

    @Override
    public boolean onError(ClientError error) {
        presenter.viewComponent.hideLoading();
        callback.onError(error);
        // Returns true after forwarding the error, rather than deferring to the superclass.
        return true;
    }

    @Override
    public void onSuccess(@NonNull Muser t2) {
        LoginPresenter.completeLogin(presenter, t2);
        // Here the stored number comes from the returned account, unlike the phone login
        // callbacks, which store the typed input.
        if (!t2.mobilePhoneNumber.isEmpty()) {
            PreferenceStore.putValue("sp_login_last_phone_number", t2.mobilePhoneNumber);
        }
        PreferenceStore.putValue("sp_fenronia_terms", true);
        callback.onSuccess();
    }

    public OneKeyLoginCallback(LoginPresenter presenter, HttpClientBase.VoidCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }
}
