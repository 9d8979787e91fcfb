/*
 * Scrolls the category fragment's list, found by its view id, back to position 0.
 */
package app.editing.material.ui.photo;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

public final class ScrollToTopTask implements Runnable {

    public final PhotoAlbumCategoryFragment fragment;

    public ScrollToTopTask(
            PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        final PhotoAlbumCategoryFragment _this = fragment;
        // The view is looked up when the task runs, not when it is created.
        View view = _this.getView();
        ((RecyclerViewWrapper) (view == null ? null : view.findViewById(R.id.list))).scrollToPosition(0);
    }
}
