/*
 * One-shot registry listener that stamps the class of the started activity onto the start future.
 * It returns true on every call, so the registry drops it after the first component it is
 * dispatched for.
 */
package lib.android.base.app.core;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ActivityFuture;
import com.prilanor.android.app.core.ViewComponent;

import java.lang.ref.WeakReference;

/** When the started activity is created, records its class on the start future (then it is removed). */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FutureListener implements ComponentListener<ViewComponent> {
    // Weak, so a listener still waiting in the registry does not keep the builder alive; once
    // collected, nothing is set.
    public final WeakReference<? extends ActivityFuture.Builder> reference;

    public FutureListener(@NonNull WeakReference<? extends ActivityFuture.Builder> reference) {
        this.reference = reference;
    }

    @Override
    public boolean onComponentCreated(@NonNull ViewComponent component) {
        ActivityFuture.Builder builder = reference.get();
        // Skipped when the builder is gone, has no future yet, or the component is not an
        // activity; the listener is still removed.
        if (builder != null && builder.future() != null && component instanceof ActivityBase) {
            ((ActivityFuture) builder.future()).setActivityClass(((ActivityBase) component).getClass());
        }
        return true;
    }
}
