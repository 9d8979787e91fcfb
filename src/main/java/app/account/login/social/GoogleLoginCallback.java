/*
 * Handles the server reply to a Google token login sent from LoginPresenter.onAuthComplete. On
 * success it records login type 4, reports a registration if the account is new, and marks the
 * user as an SNS login. It then either imports the Google avatar through uploadAvatar or finishes
 * with completeLogin. On failure it only closes the loading dialog before the default error
 * handling.
 */
package app.account.login.social;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.model.Muser;

import h.d.a.social.AuthInfo2;

public class GoogleLoginCallback extends HttpClientBase.PojoCallback<Muser> {
    public final LoginPresenter presenter;
    public final AuthInfo2 loginInfo;

    @Override
    public boolean onError(ClientError error) {
        presenter.viewComponent.hideLoading();
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Muser t2) {
        presenter.loginType = 4;
        // For Google, reportPlatformRegister posts only its generic registration event, because
        // its switch has no Google case.
        LoginPresenter.reportPlatformRegister(presenter, t2, Platform.Google);
        t2.setUserLoginTypeSNS();
        if (TextUtils.isEmpty(t2.avatar) && !TextUtils.isEmpty(loginInfo.avatar)) {
            LoginPresenter.uploadAvatar(presenter, loginInfo.avatar, t2);
        } else {
            LoginPresenter.completeLogin(presenter, t2);
        }
    }

    public GoogleLoginCallback(LoginPresenter presenter, AuthInfo2 loginInfo) {
        this.presenter = presenter;
        this.loginInfo = loginInfo;
    }
}
