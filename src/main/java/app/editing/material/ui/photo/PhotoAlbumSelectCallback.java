/*
 * Completion callback for the album selector that acts on a Boolean outcome. On true it hands the
 * captured list to the activity as its result, clears the view model's materials and finishes. On
 * false it clears the selection only when at most one item may be picked, and otherwise leaves
 * everything as is.
 */
package app.editing.material.ui.photo;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.MaterialViewModel;
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity;

import java.util.ArrayList;

public final class PhotoAlbumSelectCallback implements ValueCallback<Boolean> {
    public final PhotoAlbumSelectorActivity activity;
    public final ArrayList list;

    public PhotoAlbumSelectCallback(PhotoAlbumSelectorActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onComplete(Boolean obj) {
        PhotoAlbumSelectorActivity photoAlbumSelectorActivity = this.activity;
        ArrayList arrayList = this.list;
        // The value is unboxed here, so a null outcome throws NullPointerException instead of
        // taking either branch.
        if (((Boolean) obj)) {
            // setFinishResult runs before clearMaterials and finishSelf, so the result is recorded
            // before the selection is cleared.
            photoAlbumSelectorActivity.setFinishResult(arrayList);
            photoAlbumSelectorActivity.getMaterialViewModel().clearMaterials(true);
            photoAlbumSelectorActivity.finishSelf(null);
        } else if (photoAlbumSelectorActivity.getMaterialViewModel().getMaxSelectCount() == 1) {
            // single-select mode: clear the selection when the result was rejected
            photoAlbumSelectorActivity.getMaterialViewModel().clearMaterials(true);
        }
    }
}
