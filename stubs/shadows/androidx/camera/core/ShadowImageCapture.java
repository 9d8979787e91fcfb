/*
 * STAND-IN (test host only) for the camera behind the CameraX stand-in's ImageCapture: there is no camera device here,
 * so a test "holds a picture in front of the camera" with show(bytes of an encoded image, width, height); the next
 * takePicture delivers it once, as a one-plane capture. With nothing shown, no capture is delivered (as the stand-in).
 * Registered in robolectric.properties (with androidx.camera.core among its instrumented packages).
 */
package androidx.camera.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

@Implements(ImageCapture.class)
public class ShadowImageCapture {
    private static final ConcurrentLinkedQueue<Object[]> PICTURES = new ConcurrentLinkedQueue<>();

    public static void show(byte[] encoded, int width, int height) {
        PICTURES.add(new Object[]{encoded, width, height});
    }

    @Resetter
    public static void reset() {
        PICTURES.clear();
    }

    @Implementation
    protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        Object[] picture = PICTURES.poll();
        if (picture == null) return;
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) picture[0]);
        ImageProxy.PlaneProxy plane = () -> buffer;
        executor.execute(() -> callback.onCaptureSuccess(new ImageProxy() {
            @Override
            public int getWidth() {
                return (int) picture[1];
            }

            @Override
            public int getHeight() {
                return (int) picture[2];
            }

            @Override
            public ImageProxy.PlaneProxy[] getPlanes() {
                return new ImageProxy.PlaneProxy[]{plane};
            }

            @Override
            public void close() {
            }
        }));
    }
}
