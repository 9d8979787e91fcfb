/*
 * Holds shadow settings read from a JSON "shadow" object and applies them to a Paint as a shadow
 * layer. newInstance returns null when that object is absent, and draw changes nothing unless
 * enabled is set.
 */
package bhb.media.chaos.caption;

import android.graphics.Paint;

import org.json.JSONObject;

public class ChaosTextShadow {

  public final boolean enabled;
  public final int angle;
  public final int distance;
  public final float alpha;
  public final int softness;
  public final int color;

  /**
   * Default instance: disabled, with every number zero and color -1.
   */
  public ChaosTextShadow() {
    this.enabled = false;
    this.angle = 0;
    this.distance = 0;
    this.alpha = 0.0f;
    this.softness = 0;
    this.color = -1;
  }

  public static ChaosTextShadow newInstance(JSONObject attrs) {
    JSONObject shadow = attrs.optJSONObject("shadow");
    if (shadow != null) {
      return new ChaosTextShadow(shadow);
    } else {
      return null;
    }
  }

  public void draw(Paint paint) {

    if (this.enabled) {
      double tempAngle = angle;
      // The angle is mirrored about 90 degrees before sin/cos. Angle 0 gives rad π and an offset
      // of (-distance, 0); angle 90 gives (0, distance).
      double rad = Math.PI * (180-tempAngle) / 180.0;

      float offsetY = (float) Math.sin(rad);
      float offsetX = (float) Math.cos(rad);

      int disPixel = distance;
      // Scales the color's own alpha byte. For example, byte 0xFF with alpha 0.5 gives 127, which
      // replaces the top byte while RGB is kept.
      int shadowAlpha = (int) (((color >>> 24) & 0xFF) * alpha);
      int shadowColor = (shadowAlpha << 24) | (color & 0x00FFFFFF);
      paint.setShadowLayer(softness, offsetX * disPixel, offsetY * disPixel, shadowColor);
      paint.setAlpha(255);
    }
  }

  private ChaosTextShadow(JSONObject attrs) {
    enabled = attrs.optBoolean("enabled", false);
    angle = attrs.optInt("angle");
    distance = attrs.optInt("distance");
    // optDouble yields NaN for a missing key, which gives a shadow alpha of 0.
    alpha = (float) attrs.optDouble("alpha");
    softness = attrs.optInt("softness");
    color = ChaosTextUtil.parseColor(attrs, "color");
  }

}
