/*
 * STAND-IN (test host only) for the device camera behind android.hardware.Camera (the face photo page's
 * CameraManager2): there is no camera device here, and Robolectric's camera hands an empty picture. A test "holds a
 * picture in front of the camera" with show(bytes of a JPEG); the next takePicture delivers it once to the JPEG
 * callback, after the shutter. With nothing shown it answers as Robolectric's camera does.
 * Registered for the app's host in robolectric.properties.
 */
package app.camera.capture;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.ConcurrentLinkedQueue;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    private static final ConcurrentLinkedQueue<byte[]> PICTURES = new ConcurrentLinkedQueue<>();

    @RealObject
    private Camera camera;

    public static void show(byte[] jpeg) {
        PICTURES.add(jpeg);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] picture = PICTURES.poll();
        if (picture == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(picture, camera);
    }
}
