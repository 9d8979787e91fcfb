package lib.android.base.app.core;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

/** Told when a component of the class it was registered for is created. */
public interface ComponentListener<C extends ViewComponent> {
    /** Returns true to be removed after this call. */
    boolean onComponentCreated(@NonNull C component);
}
