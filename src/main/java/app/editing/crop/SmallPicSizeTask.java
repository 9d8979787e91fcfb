/*
 * Unless the fragment is already finishing, shows personal_empty_pic_small_size as a toast and
 * then finishes the fragment.
 */
package app.editing.crop;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.image.FragmentCropImage;

public final class SmallPicSizeTask implements Runnable
{
    //region Members

    public final FragmentCropImage fragment;

    //endregion

    //region Contructors

    public SmallPicSizeTask(FragmentCropImage fragment)
    {
        this.fragment = fragment;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        // Skipping a finishing fragment keeps repeated runs from stacking toasts or finishing
        // twice.
        if (! this.fragment.isFinishing())
        {
            this.fragment.showToast(R.string.personal_empty_pic_small_size);
            this.fragment.finish();
        }
    }
    //endregion
}
