/*
 * An immutable pair of detection scores, one transparent and one translucent, set only in the
 * constructor.
 */
package selnelio.venus.vision;

final public class DetectionResult {
  public final double transparent;
  public final double translucent;

  public DetectionResult(double transparent, double translucent) {
    this.transparent = transparent;
    this.translucent = translucent;
  }
}
