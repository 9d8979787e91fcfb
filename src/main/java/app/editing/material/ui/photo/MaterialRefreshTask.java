/*
 * Asks the category fragment's material adapter to notify a range change. It passes false and the
 * adapter's own current payload.
 */
package app.editing.material.ui.photo;

import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

import selnelio.medialib.ui.adapter.MaterialAdapter;

public final class MaterialRefreshTask implements Runnable {

    public final PhotoAlbumCategoryFragment fragment;

    public MaterialRefreshTask(
            PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        final PhotoAlbumCategoryFragment _this = fragment;
        MaterialAdapter it = _this.getAdapter();
        it.notifyRangeChanged(false, it.getPayload());
    }
}
