package butterknife;

import androidx.annotation.UiThread;

/**
 * Releases the views a generated _ViewBinding set on its target. A binding that keeps no view
 * fields of its own has nothing to release (the default).
 */
public interface Unbinder {
    @UiThread
    default void unbind() {
    }

    Unbinder EMPTY = new Unbinder() { };
}
