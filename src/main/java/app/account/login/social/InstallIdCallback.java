/*
 * Receives the install id that completeLogin requests when the account has none but a push id
 * exists, and forwards it to uploadInstallId.
 */
package app.account.login.social;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.Muser;

/*
* 首次安装
* */
public class InstallIdCallback extends HttpClientBase.PojoCallback<String> {
    public final LoginPresenter presenter;
    public final Muser user;

    @Override
    public void onSuccess(@NonNull String installId) {
        presenter.uploadInstallId(installId);
    }

    @Override
    public boolean onError(ClientError error) {
        // Errors are absorbed by returning true with no other action, unlike the login callbacks,
        // which defer to the superclass.
        return true;
    }

    public InstallIdCallback(LoginPresenter presenter, Muser user) {
        this.presenter = presenter;
        this.user = user;
    }
}
