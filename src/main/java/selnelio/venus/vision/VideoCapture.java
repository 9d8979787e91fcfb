/*
 * Java handle for a native camera renderer: the constructor creates the native instance and every
 * other method is native. It draws camera frames to a preview Surface and, between startRecord and
 * stopRecord, also to an encoder Surface.
 */
package selnelio.venus.vision;

import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

public final class VideoCapture extends NativeObject {

  public VideoCapture() {
    createInstance();
  }

  private native void createInstance();

  public native void setSurface(@NonNull Surface surface);

  @Override
  public native void destroy();

  public native void suspend();

  public native void startPreview();

  public native boolean hasPreviewSurface();


  public native void startRecord(@NonNull Surface surface);

  public native void stopRecord();

  public native boolean hasEncoderSurface();


  public native void setCameraSize(int rawWidth, int rawHeight);

  public native void setRotation(int rotation);

  public native void setOrientation(float bottomAngle, float depthAngle);

  public native void setRatio(boolean useCameraBuffer);

  public native void drawFrame(int textureId, long timestampUs);

  public native Size2i getVideoSize();

}
