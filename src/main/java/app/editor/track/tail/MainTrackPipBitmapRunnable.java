/*
 * Decodes the image file at the pip image path of the bar's main track entity and stores the
 * bitmap on the bar.
 */
package app.editor.track.tail;

import android.graphics.BitmapFactory;

import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.widget.track.maintrack.MainTrackBar;

public final class MainTrackPipBitmapRunnable implements Runnable {

    public final MainTrackBar bar;

    public MainTrackPipBitmapRunnable(MainTrackBar mainTrackBar) {
        this.bar = mainTrackBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainTrackBar mainTrackBar = this.bar;
        // The bar's data must be a MainTrackEntity for this cast to succeed.
        // BitmapFactory.decodeFile returns null for an unreadable file, and that null is stored.
        mainTrackBar.pipBitmap = BitmapFactory.decodeFile(((MainTrackEntity) mainTrackBar.getData()).getPipImagePath());
    }
}
