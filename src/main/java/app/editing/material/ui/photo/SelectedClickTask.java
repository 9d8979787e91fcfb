/*
 * Wraps the selector activity's selected-click handling so it can be posted and run later.
 * SelectedListObserver uses it for single selection.
 */
package app.editing.material.ui.photo;

import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity;

public final class SelectedClickTask implements Runnable {

    public final PhotoAlbumSelectorActivity activity;

    public SelectedClickTask(
            PhotoAlbumSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void run() {
        final PhotoAlbumSelectorActivity _this = activity;
        _this.onSelectedClicked();
    }
}
