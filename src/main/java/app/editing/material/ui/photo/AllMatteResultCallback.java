package app.editing.material.ui.photo;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

import java.util.ArrayList;

/**
 * Takes back the matte list from the all-matte page: a returned list replaces the album's matte
 * files, so the grid's matte row is rebuilt from it; nothing returned leaves it as it was.
 */
public final class AllMatteResultCallback implements ValueCallback<ArrayList<MediaFile>> {
    public final PhotoAlbumCategoryFragment fragment;

    public AllMatteResultCallback(PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(ArrayList<MediaFile> files) {
        if (files != null) {
            fragment.getPhotoAlbumViewModel().getFiles().setValue(files);
        }
    }
}
