/*
 * Applies the fragment's preview width and height to PreviewFrameLayout, storing them in its c and
 * d fields and setting the aspect ratio width/height. The values are read when the runnable runs,
 * not when it is constructed.
 */
package face.verify.flow;

import app.log2.Logger;
import com.webank.facelight.ui.widget.PreviewFrameLayout;

public class PreviewSizeRunnable implements Runnable  {
    private final FaceFragment fragment;
    public PreviewSizeRunnable(final FaceFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void run() {
        final PreviewFrameLayout previewFrameLayout=this.fragment.previewLayout;
        final int width = this.fragment.previewWidth;
        final int height = this.fragment.previewHeight;
        previewFrameLayout.c = width;
        previewFrameLayout.d = height;
        // The division is done in double, so 1280x720 gives 1.777... A height of 0 gives Infinity
        // instead of throwing.
        final double ratio = (double) width / height;
        Logger.info("PreviewFrameLayout", "setPreviewSize ratio=" + ratio);
        previewFrameLayout.setAspectRatio(ratio);
    }
}
