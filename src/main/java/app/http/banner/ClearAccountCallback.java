/*
 * Clears the account held by the given UserClient's accountAPI and then runs the optional
 * follow-up Runnable. It does this on success and on error alike, so callers get the same local
 * outcome either way.
 */
package app.http.banner;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;

public class ClearAccountCallback extends HttpClientBase.VoidCallback {
    public final UserClient userClient;
    public final Runnable runnable;

    public ClearAccountCallback(UserClient userClient, Runnable runnable) {
        this.userClient = userClient;
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        userClient.accountAPI.clear();
        if (runnable != null) runnable.run();
    }

    @Override
    public boolean onError(ClientError error) {
        userClient.accountAPI.clear();
        if (runnable != null) runnable.run();
        return true;
    }
}
