/*
 * Waits in the starting component for the result of one activity start. The callback ignores
 * results for other request codes, and it also ignores them when the future is missing or already
 * completed. On the first matching result it detaches from the component, then completes or
 * cancels the builder.
 */
package lib.android.base.app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ActivityFuture;
import com.prilanor.android.app.core.ViewComponent;

import java.io.Serializable;

import app.dialog.ComponentCallback2;

/**
 * Waits in the starting component for the result of the activity started with requestCode: an OK
 * result completes the future with the "result" extra, any other cancels it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PendingStartCallback extends ComponentCallback2 {
    public final NavigatorCore core;
    public final ViewComponent from;
    public final int requestCode;
    public final ActivityFuture.Builder builder;

    public PendingStartCallback(@NonNull NavigatorCore core, @NonNull ViewComponent from, int requestCode, @NonNull ActivityFuture.Builder builder) {
        this.core = core;
        this.from = from;
        this.requestCode = requestCode;
        this.builder = builder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result, matched or not, before the filter below.
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other codes leave this callback attached and still waiting.
        if (requestCode != this.requestCode || builder.future() == null || builder.future().isCompleted()) {
            return;
        }
        // Detached before completing, so a second result with the same code cannot reach the
        // builder again.
        from.removeCallback(this);
        if (resultCode == Activity.RESULT_OK) {
            // An OK result with no data completes the future with null.
            Serializable result = data == null ? null : data.getSerializableExtra("result");
            builder.onComplete(result);
        } else {
            builder.cancel();
        }
    }
}
