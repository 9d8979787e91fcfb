/*
 * Takes a Boolean pure-color verdict for the pending effect tasks and reports it through the
 * presenter's listener. A pure-color result reports an empty map with the unsupported-color
 * message and flag false. Otherwise the pending map is passed on with no task option.
 */
package app.media.effect;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class PureColorCallback implements ValueCallback, Serializable {

    public final Map pending;

    public final EffectHandler presenter;

    public PureColorCallback(EffectHandler presenter, Map pending) {
        this.presenter = presenter;
        this.pending = pending;
    }

    @Override
    public final void onComplete(Object result) {
        EffectHandler presenter = this.presenter;
        Map pending = this.pending;

        Boolean isPureColor = (Boolean) result;
        presenter.logger.log(LoggerLevel.ERROR, "handle effect result pure color isPureColor = " + isPureColor);
        if (isPureColor) {
            presenter.listener.onResult(new HashMap<>(), new EffectHandler.TaskOption(presenter.noSupportColorMsg, false));
        } else {
            presenter.listener.onResult(pending, null);
        }
    }
}
