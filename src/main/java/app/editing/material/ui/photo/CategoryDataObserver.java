/*
 * Rebuilds the category fragment's albums whenever new grouped files arrive. It passes the map
 * together with the view model's current scanner tag as the keyword.
 */
package app.editing.material.ui.photo;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;

import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

public final class CategoryDataObserver implements Observer {

    public final PhotoAlbumCategoryFragment fragment;

    public CategoryDataObserver(
            PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        fragment.refreshAlbums((ArrayMap) data, fragment.getPhotoAlbumViewModel().getScannerTag().getValue());
    }
}
