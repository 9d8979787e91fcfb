/*
 * Handles the server reply to a Sina SNS login. On success it reports a registration for new
 * accounts, posts a Weibo login event, marks the user as an SNS login, and either imports the
 * avatar or completes the login. loginType is not set, so the presenter's current value is saved.
 * Errors close the loading dialog and defer to the superclass.
 */
package app.account.login.social;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.model.Muser;

import h.d.a.social.AuthInfo2;

public class SinaLoginCallback extends HttpClientBase.PojoCallback<Muser> {

    public final LoginPresenter presenter;
    public final AuthInfo2 loginInfo;

    @Override
    public boolean onError(ClientError error) {
        presenter.viewComponent.hideLoading();
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Muser t2) {
        LoginPresenter.reportPlatformRegister(presenter, t2, Platform.Sina);
        // The login event is posted on every successful Sina login, not only for new accounts.
        presenter.statisticsApi.postEvent("weibo_login_success");
        t2.setUserLoginTypeSNS();
        // Only the account avatar is checked, so the import starts whenever the account has none.
        if (TextUtils.isEmpty(t2.avatar)) {
            LoginPresenter.uploadAvatar(presenter, loginInfo.avatar, t2);
        } else {
            LoginPresenter.completeLogin(presenter, t2);
        }
    }

    public SinaLoginCallback(LoginPresenter presenter, AuthInfo2 loginInfo) {
        this.presenter = presenter;
        this.loginInfo = loginInfo;
    }
}
