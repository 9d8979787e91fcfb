/*
 * Sizes an activity's status bar view to the window's top status-bar inset and pushes the first
 * child of the content parent down by the same amount. The constructor installs an insets listener
 * on the decor view and then requests an insets pass, so apply runs once at start and again on
 * each change.
 */
package app.handler.insets;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.prilanor.android.app.core.ActivityBase;

/**
 * Keeps an activity's status bar view as tall as the status bar the window reports, and the
 * content below it, whenever the window insets change.
 */
public final class StatusBarInsetHelper {

    public final ActivityBase activity;

    public StatusBarInsetHelper(ActivityBase activity) {
        this.activity = activity;
        View decor = activity.getWindow().getDecorView();
        // The listener passes the insets on to the default handling, so the decor view still
        // processes them as usual.
        ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            apply(bars.top);
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
        // Without this request, the first sizing would wait for the next insets dispatch.
        ViewCompat.requestApplyInsets(decor);
    }

    private void apply(int top) {
        // A zero top inset or views not yet set leave the layout as it is.
        if (top <= 0 || activity.statusBar == null || activity.contentParent == null) return;
        ViewGroup.LayoutParams params = activity.statusBar.getLayoutParams();
        // Params are reset only when the value differs, which avoids a relayout on every insets
        // pass.
        if (params != null && params.height != top) {
            params.height = top;
            activity.statusBar.setLayoutParams(params);
        }
        View content = activity.contentParent.getChildAt(0);
        // The child is skipped when it is the status bar itself, and it is shifted only when its
        // params carry margins.
        if (content != null && content != activity.statusBar
                && content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            if (margins.topMargin != top) {
                margins.topMargin = top;
                content.setLayoutParams(margins);
            }
        }
    }
}
