/*
 * Handles the server reply to a QQ SNS login. On success it reports a registration for new
 * accounts, marks the user as an SNS login, and either imports the QQ avatar or completes the
 * login. loginType is left as it was, so completeLogin stores whatever value the presenter already
 * held. Errors close the loading dialog and defer to the superclass.
 */
package app.account.login.social;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.model.Muser;

import h.d.a.social.AuthInfo2;

/*
* qq回调
* */
public class QqLoginCallback extends HttpClientBase.PojoCallback<Muser> {
    public final LoginPresenter presenter;
    public final AuthInfo2 loginInfo;

    @Override
    public boolean onError(ClientError error) {
        presenter.viewComponent.hideLoading();
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Muser t2) {
        LoginPresenter.reportPlatformRegister(presenter, t2, Platform.QQ);
        t2.setUserLoginTypeSNS();
        // Only the account avatar is checked here; loginInfo.avatar is passed to uploadAvatar as
        // given.
        if (TextUtils.isEmpty(t2.avatar)) {
            LoginPresenter.uploadAvatar(presenter, loginInfo.avatar, t2);
        } else {
            LoginPresenter.completeLogin(presenter, t2);
        }
    }

    public QqLoginCallback(LoginPresenter presenter, AuthInfo2 loginInfo) {
        this.presenter = presenter;
        this.loginInfo = loginInfo;
    }
}
