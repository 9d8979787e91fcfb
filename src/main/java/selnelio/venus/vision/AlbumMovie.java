/*
 * Java handle over a native album-movie renderer. The constructor checks the frame count and
 * creates the native instance, and every other method is native. Theme, first, last, title,
 * trailer and caption images are supplied as paths or bitmaps. Separate render methods draw the
 * theme, titles and trailer, and commit, begin, hasNextFrame, getFrameCount, getFrameRate and
 * destroy also go to native code.
 */
package selnelio.venus.vision;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

public final class AlbumMovie extends NativeObject {
  public AlbumMovie(@NonNull AssetManager assets, int frameCount) {
    // A count of 2 or less is rejected before any native object exists, so the smallest accepted
    // count is 3.
    if (frameCount <= 2) {
      throw new IllegalArgumentException("The number of images is too little");
    }
    createInstance(assets, frameCount);
  }

  private native void createInstance(AssetManager assets, int frameCount);

  public native void setExtraMaterial(@NonNull String fullDir);

  public native void setSurface(@NonNull Surface surface, boolean simpleMode);

  public native void setTransition(@NonNull AssetManager assets, @NonNull String transition);

  public native void setTextAnimation(@NonNull AssetManager assets);

  /**
   * The path-based adders return an int from native code, while their bitmap variants return
   * nothing.
   */
  public native int addThemeImage(@NonNull String themePath);

  public native void addThemeBitmap(@NonNull Bitmap bitmap);

  public native void renderTheme();

  /**
   * 从设定的首帧路径添加首帧
   */
  public native int addFirstImage(@NonNull String firstPath);

  public native void addFirstBitmap(@NonNull Bitmap firstBitmap);

  public native void addTitles(@NonNull Bitmap titlesBitmap);

  public native void renderTitles();

  // 添加一张尾帧图片
  public native int addLastImage(@NonNull String filePath);

  public native void addLastBitmap(@NonNull Bitmap lastBitmap);

  public native void addTrailer(@NonNull Bitmap trailerBitmap);

  public native void renderTrailer();

  public native void addCaption(@NonNull Bitmap captionBitmap);

  public native void commit();

  public native void begin();

  public native boolean hasNextFrame();

  public native int getFrameCount();

  public native int getFrameRate();

  @Override
  public native void destroy();
}
