/*
 * Crops the image at the returned intent's data Uri to the stored width and height through the
 * fragment's media picker, and saves the resulting path into the fragment's localPath.
 */
package app.edit.cover;

import android.content.Intent;

import com.selvinor.module.tpl.edit.cover.EditCoverFragment;

public final class CoverLoadTask implements Runnable {
    public final EditCoverFragment fragment;
    public final Intent intent;
    public final int width;
    public final int height;

    /**
     * The width and height are passed to the crop unchanged, together with the fragment's camera
     * request code.
     */
    public CoverLoadTask(EditCoverFragment editCoverFragment, Intent intent, int i, int height) {
        this.fragment = editCoverFragment;
        this.intent = intent;
        this.width = i;
        this.height = height;
    }

    @Override
    public final void run() {
        EditCoverFragment fragment = this.fragment;
        // The crop output path is kept in localPath, which the decode and apply tasks read later.
        fragment.setLocalPath(fragment.getMediaPicker().cropImageWithSize(this.intent.getData(), fragment.getRequestCodeCamera(), this.width, this.height));
    }
}
