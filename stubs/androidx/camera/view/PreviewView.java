/*
 * Stand-in for CameraX (androidx.camera, served only by Google Maven, which this build cannot reach):
 * only the members the designer QR scanner (TplScannerPager, CameraBindTask) calls. There is no
 * camera device here, so binding succeeds but no frame or capture is ever delivered; the scanner
 * shows its preview area and scans nothing.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
