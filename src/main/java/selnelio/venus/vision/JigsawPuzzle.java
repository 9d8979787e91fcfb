/*
 * Java handle for a native photo-collage renderer: the constructor creates the native instance,
 * and all other methods are native. Its calls cover checks for a context and a surface, context
 * creation with padding, resume and suspend on a Surface, and ratio and background settings. They
 * also add or swap PhotoGrid items and draw a video texture into a grid.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

public final class JigsawPuzzle extends NativeObject {

  public JigsawPuzzle() {
    nativeCreate();
  }

  private native void nativeCreate();

  /**
   * canCreateContext, hasRenderSurface and hasRenderContext only report native state and take no
   * arguments.
   */
  public native boolean canCreateContext();

  public native boolean hasRenderSurface();

  public native boolean hasRenderContext();

  public native void createContext(@NonNull Surface p,
                                   boolean eglMode,
                                   float padding);

  public native void resume(@NonNull Surface s,
                            boolean alpha,
                            boolean super_sample_anti_aliasing);

  public native void suspend();

  public native void refresh();

  public native void setEncoderFrameRate(int framerate);

  public native void setPadding(float padding);

  public native void setBackgroundWithImage(Bitmap bitmap);

  public native void setBackgroundWithColor(int color);

  public native void setBackgroundWithPath(String path);

  public native void setWinBackgroundWithColor(int color);

  public native Size2i getSurfaceSize();

  public native Size2i getRectSize();

  public native void setRatio(float ratio);

  public native void prepare(int drawMode);

  public native void addItem(PhotoGrid photoGrid);

  public native void swapGrid(PhotoGrid grid1, PhotoGrid grid2);


  /**
   * The second parameter is a PhotoGrid despite its name, and it is paired with a texture id.
   */
  public native void drawVideoFrame(int texture_id, PhotoGrid picture_id);

  @Override
  public native void destroy();
}
