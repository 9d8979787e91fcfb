/*
 * Holds a native album renderer that is created at once from a path, an output surface and an EGL
 * flag. Images, titles and a watermark are added by path or text. begin, render, finish and
 * destroy are all native calls.
 */
package selnelio.venus.vision;

import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

public final class CreativeAlbum extends NativeObject {
  public CreativeAlbum(@NonNull String fullPath, @NonNull Surface surface, boolean eglMode) {
    native_create(fullPath, surface, eglMode);
  }

  private native void native_create(String fullPath, Surface surface, boolean eglMode);

  public native void addImage(@NonNull String image);

  public native void addTitle(@NonNull String title);

  public native void addWatermark(@NonNull String filepath);

  public native void begin();

  public native void render();

  public native void finish();

  @Override
  public native void destroy();
}
