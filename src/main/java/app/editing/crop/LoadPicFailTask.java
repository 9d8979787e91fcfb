/*
 * When the fragment is not already finishing, shows personal_empty_load_pic_fail_hint as a toast
 * and then finishes the fragment.
 */
package app.editing.crop;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.image.FragmentCropImage;

public final class LoadPicFailTask implements Runnable
{
    //region Members

    public final FragmentCropImage fragment;

    //endregion

    //region Contructors

    public LoadPicFailTask(FragmentCropImage fragment)
    {
        this.fragment = fragment;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        // A fragment that is already finishing gets neither the toast nor a second finish call.
        if (! this.fragment.isFinishing())
        {
            this.fragment.showToast(R.string.personal_empty_load_pic_fail_hint);
            this.fragment.finish();
        }
    }
    //endregion
}
