/*
 * Applies a new search keyword to the category fragment. It refreshes both the grouped albums and
 * the matte entries from the view model's current values using that keyword.
 */
package app.editing.material.ui.photo;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

public final class CategoryQueryObserver implements Observer {

    public final PhotoAlbumCategoryFragment fragment;

    public CategoryQueryObserver(
            PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        final PhotoAlbumCategoryFragment _this = fragment;
        String keyword = (String)data;
        // Albums are refreshed before mattes on every keyword change.
        _this.refreshAlbums(_this.getPhotoAlbumViewModel().getFilesByGroup().getValue(), keyword);
        _this.refreshMatte(_this.getPhotoAlbumViewModel().getFiles().getValue(), keyword);
    }
}
