/*
 * Adapts a single-font load result to a batch ConditionTrigger by marking one key as done.
 */
package font.loader;

import com.prilanor.android.data.ConditionTrigger;
import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.Serializable;

final class TriggerCallback implements ValueCallback<TypefaceInfo>, Serializable {

    private final ConditionTrigger trigger;
    private final String key;

    public TriggerCallback(ConditionTrigger trigger, String key) {
        this.trigger = trigger;
        this.key = key;
    }

    @Override
    public void onComplete(TypefaceInfo typefaceInfo) {
        // The typefaceInfo is ignored. The key is triggered whatever the load outcome, so a failed
        // font still counts toward batch completion.
        trigger.trigger(key);
    }
}
