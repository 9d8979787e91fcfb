/*
 * Receives the outcome of the pure-color check on reused effect results. Loading is hidden, then
 * the result map goes to the presenter's listener. True adds a TaskOption with the
 * no-support-color message and flag false, and false sends null.
 */
package app.media.effect;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;
import java.util.Map;

public final class VerifyResultCallback implements ValueCallback, Serializable {
    public final EffectSourceLoader owner;
    public final Map resultMap;

    public VerifyResultCallback(EffectSourceLoader owner, Map resultMap) {
        this.owner = owner;
        this.resultMap = resultMap;
    }

    @Override
    public final void onComplete(Object arg) {
        Boolean unsupported = (Boolean) arg;
        owner.presenter.component.hideLoading();
        if (unsupported) {
            owner.presenter.listener.onResult(resultMap, new EffectHandler.TaskOption(owner.presenter.noSupportColorMsg, false));
        } else {
            owner.presenter.listener.onResult(resultMap, null);
        }
    }
}
