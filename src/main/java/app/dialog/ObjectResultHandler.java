/*
 * Hook that, on the first pause it receives, unregisters itself and copies the component's
 * "result" argument into the box. IntentResultHandler gives a non-null box value precedence over
 * the intent extra.
 */
package app.dialog;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ObjectBox;

public class ObjectResultHandler extends ComponentCallback2 {

    public final ObjectBox box;
    public final ViewComponent component;

    public ObjectResultHandler(ActivityLifecycleDispatcher dispatcher, ObjectBox box, ViewComponent component) {
        super();
        this.box = box;
        this.component = component;
    }

    @Override
    public void onPause() {
        unregister();
        box.reset(component.getArgument("result"));
    }
}
