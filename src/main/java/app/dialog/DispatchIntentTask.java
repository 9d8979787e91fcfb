/*
 * Task that, once ready, copies a map of extras into a new Intent and asks the source component to
 * dispatch it toward the target class. It then clears four transfer arguments on the target
 * component, unless the dispatch fails within two seconds of the start time.
 */
package app.dialog;

import android.content.Intent;

import com.prilanor.android.app.core.ViewComponent;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class DispatchIntentTask extends ComponentCallback2 {
    public final Class targetClass;
    public final ViewComponent sourceComponent;
    public final long startTime;
    public final ViewComponent targetComponent;
    public final Map extras;

    public DispatchIntentTask(Map map, long startTime, ViewComponent sourceComponent, Class targetClass, ViewComponent viewComponent) {
        this.extras = map;
        this.startTime = startTime;
        this.sourceComponent = sourceComponent;
        this.targetClass = targetClass;
        this.targetComponent = viewComponent;
    }

    @Override
    public void onReady() {
        Intent intent = new Intent();
        for (String key : (Set<String>) this.extras.keySet()) {
            intent.putExtra(key, (Serializable) this.extras.get(key));
        }
        // Short-circuit order matters: once 2000 ms or more have passed the arguments are cleared
        // without dispatching; for example 500 ms after start the intent is dispatched and
        // arguments are cleared only if dispatchIntent returns true. Keys must be strings and
        // values Serializable, or the casts above throw.
        if (2000 <= System.currentTimeMillis() - this.startTime || this.sourceComponent.dispatchIntent(true, this.targetClass, intent)) {
            this.targetComponent.removeArgument("time");
            this.targetComponent.removeArgument("spread");
            this.targetComponent.removeArgument("receiver");
            this.targetComponent.removeArgument("params");
        }
    }
}
