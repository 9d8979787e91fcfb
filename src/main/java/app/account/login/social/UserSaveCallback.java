/*
 * Runs after the profile editor that completeLogin opens for new users with a verified phone has
 * finished. The result passed in is ignored, and the stored user is handed to onUserLoggedIn.
 */
package app.account.login.social;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;

public final class UserSaveCallback implements ValueCallback<Serializable>, Serializable {
    public final LoginPresenter presenter;
    public final Muser user;

    @Override
    public void onComplete(Serializable result) {
        presenter.onUserLoggedIn(user);
    }

    public UserSaveCallback(LoginPresenter presenter, Muser user) {
        this.presenter = presenter;
        this.user = user;
    }
}
