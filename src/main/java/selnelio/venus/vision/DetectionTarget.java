/*
 * Holds one image, by path or bitmap, with its original detection score and two reference scores,
 * where -1 means not yet measured. getPercent reports the highest measured score, and isAvailable
 * rejects any score above 99.5.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;

final public class DetectionTarget {

  static final public double sThreshold = 99.5;
  static final public int sKeyCount = 2;

  // 原图的检测结果
  public double original = -1;
  // 使用透明色参考检测的结果
  public double[] results = new double[sKeyCount];

  public Bitmap bitmap;
  public String filepath;

  public DetectionTarget(String filepath) {
    this.filepath = filepath;
    results[0] = -1;
    results[1] = -1;
  }

  public DetectionTarget(Bitmap bitmap) {
    this.bitmap = bitmap;
    results[0] = -1;
    results[1] = -1;
  }

  // 获取最大屏蔽率
  public double getPercent() {
    // Example: original -1 with results 40 and 70 gives 70, and all -1 gives 0.
    double percent = 0;
    if (original > -1) {
      percent = Math.max(0, original);
    }
    for (double result : results) {
      if (result > -1) {
        percent = Math.max(percent, result);
      }
    }
    return percent;
  }

  // 可采用的前提条件，原图检测与参考多色检测都不能大于 sThreshold
  public boolean isAvailable() {
    if (original > sThreshold) {
      return false;
    }
    // Unmeasured entries stay at -1, below the threshold, so they never make a target unavailable.
    for (double result : results) {
      if (result > sThreshold) {
        return false;
      }
    }
    return true;
  }
}
