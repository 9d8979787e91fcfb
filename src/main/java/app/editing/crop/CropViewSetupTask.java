/*
 * Looks up the crop view by R.id.iv_crop in the fragment's root view, stores it on the fragment's
 * crop context and registers that context as the view's transform callback. It then looks the view
 * up again and sets a 1.5 stroke width.
 */
package app.editing.crop;

import android.view.View;

import com.prilanor.android.view.common.crop.CropPhotoView;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.image.FragmentCropImage;

public final class CropViewSetupTask implements Runnable
{
    //region Members

    public final FragmentCropImage fragment;

    //endregion

    //region Contructors

    public CropViewSetupTask(FragmentCropImage fragment)
    {
        this.fragment = fragment;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        CropTransformListener listener = fragment.getCropImageContext();

        View view = fragment.getView();
        // This needs the fragment's view to exist already: with no root view the stored crop view
        // is null and the next call throws NullPointerException.
        listener.cropView = (CropPhotoView) (view == null ? null : view.findViewById(R.id.iv_crop));
        listener.cropView.setOnTransformCallback(listener);
        View cropRoot = fragment.getView();
        ((CropPhotoView) (cropRoot != null ? cropRoot.findViewById(R.id.iv_crop) : null)).setStrokeWidth(1.5f);
    }
    //endregion
}
