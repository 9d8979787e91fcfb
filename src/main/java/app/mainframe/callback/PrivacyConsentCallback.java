/*
 * Handles the user's privacy consent answer. On true it shows loading, starts ad setup on the
 * calling thread, then runs PrivacyInitTask on ThreadPools, which hides loading and completes the
 * future with true; on false the future gets false at once.
 */
package app.mainframe.callback;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import app.dialog.CallbackFuture;
import app.player.task.ThreadPools;

public final class PrivacyConsentCallback implements ValueCallback<Boolean> {
    public final ViewComponent component;
    public final CallbackFuture.SimpleCallbackFuture<Boolean> callback;

    public PrivacyConsentCallback(ViewComponent viewComponent, CallbackFuture.SimpleCallbackFuture<Boolean> simpleCallbackFuture) {
        this.component = viewComponent;
        this.callback = simpleCallbackFuture;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Boolean obj) {
        // A null answer throws on unboxing.
        if (obj) {
            TrueCallbackTask trueCallbackTask = new TrueCallbackTask(this.callback);
            if (this.component != null) {
                this.component.showLoading("");
            }
            try {
                // An initAd failure is only logged, so the remaining setup and the true result
                // still follow.
                PrivacyHelper.initializerAPI.initAd();
            } catch (Exception e) {
                PrivacyHelper.logger.log(LoggerLevel.ERROR, e);
            }
            ThreadPools.execute(new PrivacyInitTask(this.component, trueCallbackTask));
        } else {
            this.callback.onComplete(false);
        }
    }
}
