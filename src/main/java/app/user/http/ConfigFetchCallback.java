/*
 * Passes a fetched MConfig to an optional ValueCallback, and on error falls back to the config
 * cached on NativeUser, so the callback completes either way. Unlike ConfigCallbackWrapper, it
 * does not save the fetched config.
 */
package app.user.http;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.NativeUser;
import com.selvinor.SelneLio.model.config.MConfig;

import java.io.Serializable;

public final class ConfigFetchCallback extends HttpClientBase.PojoCallback {

    public final ValueCallback callback;

    public ConfigFetchCallback(ValueCallback valueCallback) {
        this.callback = valueCallback;
    }

    @Override
    public boolean onError(ClientError clientError) {
        ValueCallback valueCallback = this.callback;
        // With a null callback nothing is completed, but the base error handling still runs and
        // its result is returned.
        if (valueCallback != null) {
            valueCallback.onComplete(NativeUser.getInstance().getConfig());
        }
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        MConfig config = (MConfig) serializable;
        ValueCallback valueCallback = this.callback;
        if (valueCallback != null) {
            valueCallback.onComplete(config);
        }
    }
}
