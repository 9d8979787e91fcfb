/*
 * Reports the end of a user fetch to an optional ValueCallback by posting a task to the given
 * handler, so the callback runs on that handler's thread. Both outcomes complete with
 * AppUtils.getCurrentUser() as it is when the task runs. The parsed Muser is not passed to the
 * callback.
 */
package app.user.http;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;

public final class UserFetchCallback extends HttpClientBase.PojoCallback {

    public final ValueCallback callback;

    public final Handler handler;

    public UserFetchCallback(ValueCallback valueCallback, Handler handler) {
        this.callback = valueCallback;
        this.handler = handler;
    }

    @Override
    public boolean onError(ClientError clientError) {
        ValueCallback valueCallback = this.callback;
        if (valueCallback != null) {
            // With a null callback nothing is posted, but super.onError still runs and its result
            // is returned.
            this.handler.post(new CompleteWithUserTask(valueCallback));
        }
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        Muser user = (Muser) serializable;
        ValueCallback valueCallback = this.callback;
        if (valueCallback != null) {
            this.handler.post(new CompleteWithUserTaskAlt(valueCallback));
        }
    }
}
