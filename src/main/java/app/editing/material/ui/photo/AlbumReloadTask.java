/*
 * Runnable that makes the photo album selector redraw its selected-items adapter: run fetches that
 * adapter and calls notifyRangeChanged with false and the payload that same adapter already holds.
 */
package app.editing.material.ui.photo;

import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity;

import selnelio.medialib.ui.adapter.MaterialAdapter;

public final class AlbumReloadTask implements Runnable {
    public final PhotoAlbumSelectorActivity activity;

    public AlbumReloadTask(PhotoAlbumSelectorActivity photoAlbumSelectorActivity) {
        this.activity = photoAlbumSelectorActivity;
    }

    @Override
    public void run() {
        PhotoAlbumSelectorActivity photoAlbumSelectorActivity = this.activity;
        MaterialAdapter selectedAdapter = photoAlbumSelectorActivity.getSelectedAdapter();
        // The payload is read back from the adapter being notified, so no new data is supplied.
        selectedAdapter.notifyRangeChanged(false, selectedAdapter.getPayload());
    }
}
