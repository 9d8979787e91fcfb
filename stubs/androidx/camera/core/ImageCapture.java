/*
 * Stand-in for CameraX (androidx.camera, served only by Google Maven, which this build cannot reach):
 * only the members the designer QR scanner (TplScannerPager, CameraBindTask) calls. There is no
 * camera device here, so binding succeeds but no frame or capture is ever delivered; the scanner
 * shows its preview area and scans nothing.
 */
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    private ImageCapture() {
    }

    /** No camera delivers a picture, so the callback is never called. */
    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
