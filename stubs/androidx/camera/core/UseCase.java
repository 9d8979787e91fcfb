/*
 * Stand-in for CameraX (androidx.camera, served only by Google Maven, which this build cannot reach):
 * only the members the designer QR scanner (TplScannerPager, CameraBindTask) calls. There is no
 * camera device here, so binding succeeds but no frame or capture is ever delivered; the scanner
 * shows its preview area and scans nothing.
 */
package androidx.camera.core;

/** What can be bound to a camera (Preview, ImageCapture). */
public abstract class UseCase {
}
