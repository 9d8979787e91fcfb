/*
 * Completion callback for the login screen: whatever Serializable result arrives, the activity
 * finishes itself.
 */
package app.account.fenronia;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.fenronia.FenroNiaLoginActivity;

import java.io.Serializable;

public final class FenroNiaLoginCallback implements ValueCallback<Serializable> {
    public final FenroNiaLoginActivity activity;

    @Override
    public final void onComplete(Serializable target) {
        ActivityBase activity = this.activity;
        Serializable serializable = (Serializable)target;
        int initialAction = FenroNiaLoginActivity.DEFAULT_CODE;
        // The received value is not forwarded; finishSelf always gets null here, whatever the
        // result was.
        activity.finishSelf(null);
    }

    public FenroNiaLoginCallback(FenroNiaLoginActivity fenroNiaLoginActivity) {
        this.activity = fenroNiaLoginActivity;
    }
}
