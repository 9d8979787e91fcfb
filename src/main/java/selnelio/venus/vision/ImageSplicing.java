/*
 * Native image splicer whose only Java-side work is construction. AuditTask calls setOutputPath,
 * then on its handler thread setSurface, addVideoParam for each clip, computeVideo,
 * addImageWithPath for each image, compute and refresh. It reads getPathList once an image reaches
 * the surface.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

public class ImageSplicing extends NativeObject {
  public ImageSplicing() {
    create();
  }

  private native void create();

  public native void setSurface(@NonNull Surface surface);

  public native void setOutputPath(String path);

  public native void addVideoParam(String path, long inPoint, long outPoint, int interval);

  public native void computeVideo();

  public native void addImageWithPath(String imagePath);

  public native void addImageWithBitmap(Bitmap image);

  public native void compute();

  public native void refresh();

  public native void suspend();

  public native String[] getPathList();

  @Override
  public native void destroy();
}
