/*
 * Forwards each bitmap delivered to this listener to the edit fragment's background fragment,
 * which shows it as a blurred background.
 */
package app.tpl.edit;

import android.graphics.Bitmap;

import com.selvinor.module.tpl.edit.EditFragment;

import app.media.thumb.BitmapListener;

public final class BackgroundBitmapCallback implements BitmapListener {
    public final EditFragment fragment;

    public BackgroundBitmapCallback(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBitmap(final Bitmap it) {
        this.fragment.bgFragment.showBlurBackground(it);
    }
}
