/*
 * Reacts to a changed category list by posting a MaterialRefreshTask to the fragment's view. The
 * adapter refresh then runs later from the view's message queue.
 */
package app.editing.material.ui.photo;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

import java.util.List;

public final class CategoryListObserver implements Observer {

    public final PhotoAlbumCategoryFragment fragment;

    public CategoryListObserver(
            PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        final PhotoAlbumCategoryFragment _this = fragment;
        List items = (List)it;
        final MaterialRefreshTask foo = new MaterialRefreshTask(_this);
        // Without a view the refresh is dropped. The list contents themselves are never read.
        if (_this.getView() != null) {
            _this.getView().post(foo);
        }
    }
}
