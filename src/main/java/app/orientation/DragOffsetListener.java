/*
 * Keeps the drag layout's appBarOffset field in step with the app bar's vertical offset, copying
 * each reported value unchanged.
 */
package app.orientation;

import com.prilanor.android.module.widget.DragCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class DragOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final DragCoordinatorLayout layout;

    public DragOffsetListener(DragCoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        layout.appBarOffset = i;
    }
}
