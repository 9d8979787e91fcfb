/*
 * Carries a cover's mode, bitmap, file path, timestamp and a completion callback that does nothing
 * by default.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;

final public class CoverDescription {
  public int mode;

  public Bitmap bitmap;

  public String filepath;

  public long timestamp;

  public Runnable completion = () -> { };
}
