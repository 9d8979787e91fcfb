package app.view.rotate;

import androidx.annotation.Nullable;

/** Told when the watched window's layout changed (the soft keyboard may have shown or hidden). */
public interface KeyboardCallback {
    void onLayoutChanged(@Nullable ViewSize viewSize);
}
