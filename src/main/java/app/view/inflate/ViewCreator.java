/*
 * Produces a view from a layout resource with an optional tag, root and callback, and may return
 * null.
 */
package app.view.inflate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public interface ViewCreator {
    @Nullable
    View createView(@Nullable String debugTag, @LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot, @Nullable InflateCallback cb);
}
