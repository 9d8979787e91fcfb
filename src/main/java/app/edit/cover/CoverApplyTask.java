/*
 * Reports the cover result to the fragment's callback with progress -1 and the current localPath,
 * which CoverLoadTask sets from the crop.
 */
package app.edit.cover;

import com.selvinor.module.tpl.edit.cover.EditCoverFragment;

public final class CoverApplyTask implements Runnable {
    public final EditCoverFragment fragment;

    public CoverApplyTask(EditCoverFragment editCoverFragment) {
        this.fragment = editCoverFragment;
    }

    @Override
    public final void run() {
        EditCoverFragment fragment = this.fragment;
        fragment.getCallback().onProgress(-1.0F, fragment.getLocalPath());
    }
}
