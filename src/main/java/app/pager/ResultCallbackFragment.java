/*
 * Result listener registered by TransitionResultCallback. In onResult it takes the serializable
 * "result" extra when the request code equals ActivityKit.classKey(resultClass) and data is
 * non-null, and uses null otherwise. It then completes the future with that value and unregisters.
 */
package app.pager;

import android.content.Intent;

import com.prilanor.android.app.pager.PagerActivity;

import app.dialog.ActivityKit;

import java.io.Serializable;

public class ResultCallbackFragment extends ResultPage {
    public final Class<?> resultClass;
    public final ResultHolder.ResultHolderBuilder resultCallback;

    public ResultCallbackFragment(PagerActivity cycler, Class<?> resultClass, ResultHolder.ResultHolderBuilder resultCallback) {
        this.resultClass = resultClass;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        Serializable result = null;
        try {
            if (requestCode == ActivityKit.classKey(resultClass) && data != null) {
                result = data.getSerializableExtra("result");
            }
            resultCallback.onComplete(result);
        } finally {
            // Removal sits in finally, so it still happens if completing the future throws.
            unregister();
        }
    }
}
