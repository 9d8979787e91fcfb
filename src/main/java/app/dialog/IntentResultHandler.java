/*
 * Result hook that, on the first activity result it sees, unregisters itself and completes a
 * callback future. The value comes from the intent's "result" extra, or from the box when the box
 * holds a value. It is used only when the request code matches and data is present; otherwise the
 * future completes with null.
 */
package app.dialog;

import android.content.Intent;

import com.prilanor.android.data.ObjectBox;

import java.io.Serializable;

public class IntentResultHandler extends ComponentCallback2 {

    public final int requestCode;
    public final ObjectBox box;
    public final CallbackFuture.SimpleCallbackFuture callback;

    public IntentResultHandler(ActivityLifecycleDispatcher dispatcher, int requestCode, ObjectBox box, CallbackFuture.SimpleCallbackFuture callback) {
        super();
        this.requestCode = requestCode;
        this.box = box;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unregistering first means a result with another request code still consumes this handler
        // and completes the future with null.
        unregister();
        Serializable result = null;
        if (this.requestCode == requestCode && null != data) {
            result = data.getSerializableExtra("result");
            // A boxed result takes precedence over the intent extra
            if (null != box.unbox()) {
                result = (Serializable) box.unbox();
            }
        }

        callback.onComplete(result);
    }
}
