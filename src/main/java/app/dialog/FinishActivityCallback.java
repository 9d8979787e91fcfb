/*
 * Callback that finishes the held activity when it receives a component that is an instance of the
 * given class or a subclass, for example once the next screen is created. Components of other
 * classes are ignored.
 */
package app.dialog;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;

public final class FinishActivityCallback implements ComponentCallback {
    public final ActivityBase activity;
    public final Class componentClass;

    public FinishActivityCallback(ActivityBase activity, Class componentClass) {
        this.activity = activity;
        this.componentClass = componentClass;
    }

    @Override
    public final void accept(ViewComponent component) {
        final ActivityBase activity = this.activity;
        final Class componentClass = this.componentClass;
        if (componentClass.isInstance(component)) {
            activity.performFinish();
        }
    }
}
