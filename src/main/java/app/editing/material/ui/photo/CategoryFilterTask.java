/*
 * Refills the category fragment's adapter. It clears the adapter and re-adds the matte entries
 * when the view model holds files. It then runs the category's filter over the grouped album map
 * and keyword, adds one material per matching file, and finally adds the camera item.
 */
package app.editing.material.ui.photo;

import androidx.collection.ArrayMap;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.material.PhotoAlbumCategory;
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

import app.recycler.adapter.BaseItemAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class CategoryFilterTask implements Runnable {

    public final ArrayMap albumMap;

    public final String keyword;

    public final PhotoAlbumCategoryFragment fragment;

    public CategoryFilterTask(
            ArrayMap albumMap,
            String keyword,
            PhotoAlbumCategoryFragment fragment) {
        this.albumMap = albumMap;
        this.keyword = keyword;
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        final ArrayMap albumMap = this.albumMap;
        final String keyword = this.keyword;
        final PhotoAlbumCategoryFragment _this = fragment;
        // If either the map or the keyword is null, nothing is cleared and the current list stays
        // as it is.
        if (!(albumMap == null || keyword == null)) {
            _this.getAdapter().clearAll();
            Collection it = _this.getPhotoAlbumViewModel().getFiles().getValue();
            // The matte refresh runs before any filtered material is added. A null or empty file
            // collection skips it.
            if (it != null && !it.isEmpty()) {
                _this.refreshMatte(_this.getPhotoAlbumViewModel().getFiles().getValue(), _this.getPhotoAlbumViewModel().getScannerTag().getValue());
            }
            PhotoAlbumCategory category = _this.category;
            // The category must be set before this task runs.
            Objects.requireNonNull(category);
            Function2<ArrayMap<String, ArrayList<MediaFile>>, String, List<MediaFile>> filter = category.getFilter();
            List<MediaFile> filtered = filter == null ? null : filter.invoke(albumMap, keyword);
            // If the category has no filter, or the filter returns null, the adapter stays cleared
            // and no camera item is added.
            if (filtered != null) {
                BaseItemAdapter adapter = _this.getAdapter();
                // The capacity hint is the filtered list's size, so 25 matching files reserve room
                // for 25 materials.
                ArrayList materials = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                for (MediaFile file : filtered) {
                    materials.add(_this.createMaterial(file));
                }

                adapter.addAll(materials);
                _this.addCameraItem();
            }
        }
    }
}
