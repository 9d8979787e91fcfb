package butterknife;

import androidx.annotation.UiThread;

/** Releases the views a generated _ViewBinding set on its target. */
public interface Unbinder {
    @UiThread
    void unbind();

    Unbinder EMPTY = () -> { };
}
