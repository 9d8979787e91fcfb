/*
 * Parses a response as MConfig, saves it on the NativeUser singleton and then forwards it to a
 * wrapped PojoCallback. On error, the base handling runs first and the wrapped callback is called
 * after it.
 */
package app.user.http;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.NativeUser;
import com.selvinor.SelneLio.model.config.MConfig;

import java.io.Serializable;

public class ConfigCallbackWrapper extends HttpClientBase.PojoCallback {

    public final HttpClientBase.PojoCallback callback;

    public ConfigCallbackWrapper(LocalHttpClient cli, HttpClientBase.PojoCallback callback) {
        super(null, MConfig.class);
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError clientError) {
        super.onError(clientError);
        // The base result is discarded; the wrapped callback's return value decides what onError
        // returns.
        return callback.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        MConfig config = (MConfig) serializable;
        NativeUser.getInstance().setConfig(config);
        callback.onSuccess(config);
    }
}
