/*
 * Handles the server reply to a Facebook token login sent from LoginPresenter.onAuthComplete. On
 * success it records login type 3, reports a registration if the account is new, and marks the
 * user as an SNS login. It then either imports the Facebook avatar through uploadAvatar or
 * finishes with completeLogin. On failure it only closes the loading dialog before the default
 * error handling.
 */
package app.account.login.social;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.model.Muser;

import h.d.a.social.AuthInfo2;

public class FacebookLoginCallback extends HttpClientBase.PojoCallback<Muser> {
    public final LoginPresenter presenter;
    public final AuthInfo2 loginInfo;

    @Override
    public boolean onError(ClientError error) {
        presenter.viewComponent.hideLoading();
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Muser t2) {
        presenter.loginType = 3;
        LoginPresenter.reportPlatformRegister(presenter, t2, Platform.Facebook);
        t2.setUserLoginTypeSNS();
        // The avatar import runs only when the account has no avatar and the platform supplied
        // one; otherwise login completes immediately.
        if (TextUtils.isEmpty(t2.avatar) && !TextUtils.isEmpty(loginInfo.avatar)) {
            LoginPresenter.uploadAvatar(presenter, loginInfo.avatar, t2);
        } else {
            LoginPresenter.completeLogin(presenter, t2);
        }
    }

    public FacebookLoginCallback(LoginPresenter presenter, AuthInfo2 loginInfo) {
        this.presenter = presenter;
        this.loginInfo = loginInfo;
    }
}
