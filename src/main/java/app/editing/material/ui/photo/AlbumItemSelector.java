/*
 * Decides what a pick from the all-matte album does. If the cannot-select conditions match the
 * file and the current fullness, their hints are shown. Otherwise the file is selected as a photo
 * album material and the selection's action is run. The method returns true in both cases.
 */
package app.editing.material.ui.photo;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.material.MaterialViewModel;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;


public final class AlbumItemSelector implements AlbumScanConfig.AlbumSelector {

    public final PhotoAlbumCategoryFragment fragment;

    public AlbumItemSelector(PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public boolean onSelect(MediaFile file) {
        final PhotoAlbumCategoryFragment _this = fragment;
        MediaFile content = file;
        // Fullness is read once and passed to both the condition and the hint, so both judge the
        // same state.
        boolean v = _this.getMaterialViewModel().isFull();
        if ((Boolean) _this.getMaterialViewModel().getCantSelect().getConditions().invoke(content, v)) {
            _this.getMaterialViewModel().getCantSelect().getShowHints().invoke(content, v);
        } else {
            // The cover falls back to the file's own URI when the file's cover is null or empty.
            MaterialViewModel.SelectResult result = _this.getMaterialViewModel().selectMaterials(new PhotoAlbum(content, content.getCover() == null || content.getCover().isEmpty() ? content.getUri() : content.getCover()));
            // With item style 0 the keep filter becomes the interceptor before the action is
            // invoked, so it is in place when the action runs.
            if (_this.getPhotoAlbumViewModel().getPhotoAlbumStyle().getItemStyle() == 0) {
                result.setInterceptor(PhotoAlbumCategoryFragment.Companion.getMaterialKeepFilter());
            }
            result.getAction().invoke(result);
        }
        return true;
    }
}
