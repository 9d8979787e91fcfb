/*
 * Writes a GIF through native code. The constructor requires both sides to be even and creates the
 * native maker. Frames are then encoded from a Bitmap, from YUV planes with their strides, or from
 * an RGBA buffer, and close and destroy finish the work.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;

public final class GifMaker extends NativeObject {

  public GifMaker(@NonNull String filePath, int w, int h, int delay) {
    if (Hand.isOdd(w)) {
      throw new IllegalArgumentException(
        "width  of gif must be even number");
    }
    if (Hand.isOdd(h)) {
      throw new IllegalArgumentException(
        "height of gif must be even number");
    }
    // A delay of 0 or less is raised to 1, and the path passes through Hand.pathAt first.
    createMaker(Hand.pathAt(filePath), w, h, Math.max(delay, 1));
  }

  private native void createMaker(String filePath, int w, int h, int delay);

  public native void encodeBitmap(@NonNull Bitmap bitmap);

  public native void encodeYUVBuffer(@NonNull ByteBuffer y,
                                     int w, int h,
                                     int yStride,
                                     int uStride,
                                     int vStride,
                                     int video);

  public native void encodeRGBABuffer(@NonNull ByteBuffer buffer,
                                      int w, int h, int size);

  public native void close();

  @Override
  public native void destroy();
}
