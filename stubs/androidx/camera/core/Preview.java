/*
 * Stand-in for CameraX (androidx.camera, served only by Google Maven, which this build cannot reach):
 * only the members the designer QR scanner (TplScannerPager, CameraBindTask) calls. There is no
 * camera device here, so binding succeeds but no frame or capture is ever delivered; the scanner
 * shows its preview area and scans nothing.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview would draw (PreviewView's). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
