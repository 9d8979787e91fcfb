/*
 * A native effect-viewer handle: construction creates the native instance, and surface, image
 * path, refresh, suspend and destroy are native calls.
 */
package selnelio.venus.vision;

import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

public class EffectViewer extends NativeObject {
  public EffectViewer() {
    create();
  }

  private native void create();

  public native void setSurface(@NonNull Surface surface);

  public native void refresh();

  public native void setImagePath(String imagePath);

  public native void suspend();

  @Override
  public native void destroy();
}
