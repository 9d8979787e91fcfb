/*
 * Runs a stored callback after a VIP purchase flow only when the result is true, the owner still
 * reports a VIP account at that moment, and the callback is non-null.
 */
package app.callback2;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class VipCheckCallback implements ValueCallback<Boolean>, Serializable {
    public final Runnable callback;
    public final MediaBridge owner;

    @Override
    public final void onComplete(Boolean success) {
        MediaBridge owner = this.owner;
        Runnable callback = this.callback;
        if (success && owner.accountApi.isVip() && callback != null) {
            callback.run();
        }

    }

    public VipCheckCallback(MediaBridge owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
