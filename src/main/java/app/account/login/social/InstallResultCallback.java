/*
 * Response handler for the install-id PUT sent by uploadInstallId. Success is ignored and errors
 * return true without further handling, so the login flow does not react to this request's
 * outcome.
 */
package app.account.login.social;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;

public class InstallResultCallback extends HttpClientBase.PojoCallback<String> {

    @Override
    public void onSuccess(@NonNull String deviceId) {

    }

    @Override
    public boolean onError(ClientError error) {
        return true;
    }

    public InstallResultCallback(LoginPresenter presenter) {}
}
