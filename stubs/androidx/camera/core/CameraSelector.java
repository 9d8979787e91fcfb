/*
 * Stand-in for CameraX (androidx.camera, served only by Google Maven, which this build cannot reach):
 * only the members the designer QR scanner (TplScannerPager, CameraBindTask) calls. There is no
 * camera device here, so binding succeeds but no frame or capture is ever delivered; the scanner
 * shows its preview area and scans nothing.
 */
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    public final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
