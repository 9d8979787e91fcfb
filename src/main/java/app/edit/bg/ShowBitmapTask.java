/*
 * Runnable that passes its stored bitmap to the fragment's showSourceBitmap when run, so a bitmap
 * made in one place can be shown later from wherever the task is posted.
 */
package app.edit.bg;

import android.graphics.Bitmap;

import com.selvinor.module.tpl.edit.bg.EditBgFragment;

public final class ShowBitmapTask implements Runnable {
    public final EditBgFragment fragment;
    public final Bitmap bitmap;

    public ShowBitmapTask(EditBgFragment editBgFragment, Bitmap bitmap) {
        this.fragment = editBgFragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.fragment.showSourceBitmap(this.bitmap);
    }
}
