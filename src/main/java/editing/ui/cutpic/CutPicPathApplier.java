/*
 * Final step of a matte lookup: MatteFileLookup posts this through postUI, and running it delivers
 * the found file's path to the fragment's matting callback.
 */
package editing.ui.cutpic;

import com.prilanor.android.entity.album.MatteFile;
import com.selvinor.module.editing.design.cut_pic.CutPicFragment;

public final class CutPicPathApplier implements Runnable {
    public final CutPicFragment fragment;
    public final MatteFile matte;

    @Override
    public final void run() {
        this.fragment.mattingCallback.notifyResult(this.matte.path);
    }

    public CutPicPathApplier(CutPicFragment fragment, MatteFile matte) {
        this.fragment = fragment;
        this.matte = matte;
    }
}
