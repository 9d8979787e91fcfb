/*
 * STAND-IN (test host only) for the pixel planes of an image an ImageReader receives (android.media.ImageReader
 * $SurfaceImage): Robolectric's ImageReader hands on the frames drawn into its surface but gives them no planes
 * (the native plane mapping is absent). Here each such image has one RGBA plane of its size, all zero bytes, so the
 * export's encoders (which read plane 0 of each frame the editor engine stand-in draws) run past it. Width, height
 * and format stay Robolectric's. Registered in robolectric.properties.
 */
package bhb.media.chaos;

import android.media.Image;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class ShadowEncoderFrame extends ShadowImageReader.ShadowSurfaceImage {
    private Image.Plane[] planes;

    @Implementation
    protected Image.Plane[] getPlanes() {
        if (planes == null) {
            final int rowStride = getWidth() * 4;
            final ByteBuffer buffer = ByteBuffer.allocateDirect(rowStride * getHeight());
            planes = new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }
        return planes.clone();
    }
}
