/*
 * Loads the configured empty-state image into the empty view, scaled either to a configured size
 * or to the drawable's own size. The image view's tag records which resource is shown, so a run
 * that finds the same resource already displayed sets nothing.
 */
package app.orientation;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.EmptyView;

public final class EmptyImageRunnable implements Runnable {
    public final EmptyView emptyView;

    public EmptyImageRunnable(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public final void run() {
        // The image view's tag holds the resource currently shown
        Object tag = emptyView.imageView.getTag();
        // A missing tag becomes -1, which matches no resource, so the first run always sets the
        // image.
        int currentRes = tag == null ? -1 : ((Integer) tag).intValue();
        EmptyStateConfig config = emptyView.config;
        int imageRes = config.imageRes;
        // An imageRes of 0 means no image was configured, so the module's default empty-content
        // image is used.
        if (imageRes == 0) {
            imageRes = R.mipmap.ic_empty_content;
        }
        Size size = config.imageSize;
        BitmapDrawable drawable = null;
        if (size == null) {
            Drawable source = emptyView.getContext().getDrawable(imageRes);
            int intrinsicWidth = source.getIntrinsicWidth();
            int intrinsicHeight = source.getIntrinsicHeight();
            // Drawables without an intrinsic size, such as plain colors, report -1, and in that
            // case nothing is scaled or shown.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                drawable = emptyView.scaleDrawable(imageRes, source.getIntrinsicWidth(), source.getIntrinsicHeight());
            }
        } else {
            // With a fixed size, the image view's layout params are resized as well, so the view
            // matches the scaled bitmap.
            emptyView.imageView.getLayoutParams().width = size.getWidth();
            emptyView.imageView.getLayoutParams().height = size.getHeight();
            drawable = emptyView.scaleDrawable(imageRes, size.getWidth(), size.getHeight());
        }
        // The tag changes only when a drawable was set, so a run that produced no drawable leaves
        // the old tag and a later run tries again.
        if (currentRes != imageRes && drawable != null) {
            emptyView.imageView.setImageDrawable(drawable);
            emptyView.imageView.setTag(Integer.valueOf(imageRes));
        }
    }
}
