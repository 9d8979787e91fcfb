/*
 * Puts a prepared cover bitmap into the container's rounded cover view and invalidates it to force
 * a redraw. CoverBitmapRunnable posts it through postUI because it touches views.
 */
package app.editing.tplclip.track;

import android.graphics.Bitmap;

import com.prilanor.android.pager.RoundImageView;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.widget.EditContainer;

public final class CoverImageRunnable implements Runnable {
    public final EditContainer container;
    public final Bitmap bitmap;

    public CoverImageRunnable(EditContainer container, Bitmap bitmap) {
        this.container = container;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        EditContainer container = this.container;
        Bitmap bitmap = this.bitmap;
        float scale = EditContainer.scale;
        ((RoundImageView) container.findViewById(R.id.ivCover)).setImageBitmap(bitmap);
        ((RoundImageView) container.findViewById(R.id.ivCover)).invalidate();
    }
}
