/*
 * Contract for a loading dialog. Its message can be set from text or a string resource, and it can
 * be made cancelable. It can be shown at once or with a delay, dismissed and queried. It can take
 * a dismiss callback and a progress value from 0 to 1, and its setters return the dialog for
 * chaining.
 */
package app.media.ui.overlay;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import org.jetbrains.annotations.Nullable;

public interface LoadingDialog2 {
    LoadingDialog2 setMessage(@NonNull String message);

    LoadingDialog2 setMessageRes(@StringRes int resId);

    LoadingDialog2 setCancelable2(boolean cancelable);

    void show(int delay);

    void show();

    void dismiss();

    boolean isShowing();

    void setOnDismissListener(@Nullable Runnable listener);

    LoadingDialog2 setProgress(@FloatRange(from = 0, to = 1f) float progress);
}
