/*
 * Runs on a ThreadPools worker started by CoverPostTask. It loads the image at localPath, scaled
 * to ivLocal's current width, and then posts a CoverBitmapTask back to that view.
 */
package app.edit.cover;

import android.graphics.Bitmap;

import app.image.BitmapUtils;

import com.selvinor.module.tpl.edit.cover.EditCoverFragment;

public final class CoverDecodeTask implements Runnable {
    public final EditCoverFragment fragment;

    public CoverDecodeTask(EditCoverFragment editCoverFragment) {
        this.fragment = editCoverFragment;
    }

    @Override
    public final void run() {
        EditCoverFragment fragment = this.fragment;
        Bitmap bitmap = BitmapUtils.loadBitmap(fragment.getLocalPath(), fragment.getBinding().ivLocal.getWidth());
        fragment.getBinding().ivLocal.post(new CoverBitmapTask(fragment, bitmap));
    }
}
