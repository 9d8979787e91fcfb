/*
 * Java handle for a native caption renderer: the constructor creates the native instance and every
 * other method is native. The renderer draws into a Surface given to resume or createContext and
 * can be set up with a background, title image, video style, sizes and transforms.
 */
package selnelio.venus.vision;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

public final class VideoCaption extends NativeObject {
  public VideoCaption() {
    native_create();
  }

  private native void native_create();

  public native void resume(@NonNull Surface surface, boolean createRenderer);

  public native void suspend();

  @Override
  public native void destroy();

  public native boolean hasRenderContext();

  public native boolean hasRenderSurface();

  public native boolean canCreateContext();

  public native void createContext(Surface surface);

  /**
   * Backgrounds can come from a Bitmap, an asset read through an AssetManager, an image file path,
   * or a single sRGB color int.
   */
  public native void setBackgroundWithImage(@NonNull Bitmap bitmap);

  public native void setBackgroundWithAsset(@NonNull AssetManager manager, @NonNull String assetPath);

  public native void setBackgroundWithPath(@NonNull String imageFilepath);

  public native void setBackgroundWithColor(int srgbColor);

  public native void setTitleImage(@NonNull Bitmap bitmap);

  public native void setMiddleVideoRatio(float middleVideoRatio);

  public native void setPreviewSize(int width, int height);

  public native void setBufferSize(int width, int height);

  public native Size2i getMiddleVideoSize();

  /**
   * Takes the video size and rotation and returns a Size2i computed on the native side.
   */
  public native Size2i setVideoSize(int width, int height, int rotation);

  public native void setVideoStyle(int style);

  public native void translate(float tx, float ty);

  public native void translateRect(float ty);

  public native void scale(float scale);

  /**
   * Draws one frame from the given texture id with a timestamp in microseconds.
   */
  public native void drawNextFrame(int textureId, long timestampUs);

  public native void updateImage(@NonNull Bitmap image, long presentationTimeUs, long durationUs, int textureId);

}
