/*
 * Looks up a stored matte for a key and source in the fragment's matte store and, if one is found,
 * posts a CutPicPathApplier through postUI so its path reaches the matting callback.
 */
package editing.ui.cutpic;

import app.media.api.MatteStore;

import com.prilanor.android.entity.album.MatteFile;
import com.selvinor.module.editing.design.cut_pic.CutPicFragment;

public final class MatteFileLookup implements Runnable {
    public final CutPicFragment fragment;
    public final String key;
    public final String source;

    @Override
    public final void run() {
        CutPicFragment fragment = this.fragment;
        String key = this.key;
        String source = this.source;
        Object matteStore = fragment.getMatteDB();
        MatteFile matteFile = ((MatteStore) matteStore).findMatte(key, source);

        // No match posts nothing, so the callback is not notified.
        if (matteFile != null) {
            fragment.postUI(new CutPicPathApplier(fragment, matteFile));
        }
    }

    public MatteFileLookup(CutPicFragment fragment, String key, String source) {
        this.fragment = fragment;
        this.key = key;
        this.source = source;
    }
}
