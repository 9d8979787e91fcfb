/*
 * Receives the outcome of the pure-color check on original materials. It hides loading, then
 * reports the result map to the presenter's listener. True adds a TaskOption with the
 * no-support-color message and flag false; false sends no error.
 */
package app.media.effect;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;
import java.util.Map;

public final class VerifyCompleteCallback implements ValueCallback, Serializable {
    public final EffectSourceLoader owner;
    public final Map resultMap;

    public VerifyCompleteCallback(EffectSourceLoader owner, Map resultMap) {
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
