/*
 * Last step of the cover decode chain: CoverDecodeTask posts this task to ivLocal, so the decoded
 * bitmap is set on that view's UI thread.
 */
package app.edit.cover;

import android.graphics.Bitmap;

import com.selvinor.module.tpl.edit.cover.EditCoverFragment;

public final class CoverBitmapTask implements Runnable {
    public final EditCoverFragment fragment;
    public final Bitmap bitmap;

    public CoverBitmapTask(EditCoverFragment editCoverFragment, Bitmap bitmap) {
        this.fragment = editCoverFragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.fragment.getBinding().ivLocal.setImageBitmap(this.bitmap);
    }
}
