/*
 * String callback that ignores its result: onSuccess does nothing and onError returns true, so a
 * request given this callback changes nothing for the caller.
 */
package app.http.banner;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;

public class DiscardStringCallback extends HttpClientBase.PojoCallback<String> {

    public DiscardStringCallback(FaceFusionClient client) {
    }

    @Override
    public void onSuccess(@NonNull String response) {
    }

    @Override
    public boolean onError(ClientError error) {
        return true;
    }
}
