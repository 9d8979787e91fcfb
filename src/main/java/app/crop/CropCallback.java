/*
 * Implements the crop view listener only to carry the activity, which CropBitmapTask reaches by
 * casting its listener to this type.
 */
package app.crop;

import com.prilanor.android.view.common.crop.CropImageActivity;
import com.prilanor.android.view.common.crop.CropPhotoView;

public final class CropCallback implements CropPhotoView.Listener {
    public final CropImageActivity activity;

    public CropCallback(CropImageActivity activity) {
        this.activity = activity;
    }
}
