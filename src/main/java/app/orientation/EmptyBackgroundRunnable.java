/*
 * Sets the empty view's image background from a drawable resource when run, and does nothing when
 * the empty view has no image view.
 */
package app.orientation;

import android.widget.ImageView;

import com.prilanor.android.module.widget.EmptyView;

public final class EmptyBackgroundRunnable implements Runnable {
    public final EmptyView emptyView;
    public final int backgroundRes;

    public EmptyBackgroundRunnable(EmptyView emptyView, int backgroundRes) {
        this.emptyView = emptyView;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public final void run() {
        ImageView imageView = emptyView.imageView;
        if (imageView != null) {
            // The resource id is passed on as given, so 0 removes the background.
            imageView.setBackgroundResource(backgroundRes);
        }
    }
}
