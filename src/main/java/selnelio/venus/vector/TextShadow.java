/*
 * Holds text shadow settings read from the "shadow" object of a JSON description and applies them
 * to a Paint as a shadow layer. newInstance returns null when that object is absent. The
 * no-argument constructor yields a disabled shadow, and draw then leaves the paint untouched. draw
 * turns angle and distance into an x/y offset and scales the color's alpha byte by the alpha
 * fraction.
 */
package selnelio.venus.vector;

import android.graphics.Paint;

import org.json.JSONObject;

/**
 *
 * 默认影子颜色是白色
 *
 */
public class TextShadow {
    /**
     * 角度
     */
    private final int angle;
    /**
     * 偏移距离
     */
    private final int distance;
    /**
     * 透明度
     */
    private final float alpha;
    /**
     * 阴影色
     */
    private final int color;
    /**
     * 柔化
     */
    private final int softness;
    /**
     * 是否显示阴影
     */
    private final boolean enabled;

    public TextShadow() {
        enabled = false;
        angle = 0;
        distance = 0;
        alpha = 0.0F;
        softness = 0;
        color = 0xFFFFFFFF;
    }

    /**
     * Returns null, not a disabled shadow, when "shadow" is missing or not an object, so callers
     * must check the result.
     */
    public static TextShadow newInstance(JSONObject json) {
        JSONObject shadow = json.optJSONObject("shadow");
        if (shadow == null) {
            return null;
        }
        return new TextShadow(shadow);
    }

    /**
     * 与角度相关时
     */
    public void draw(Paint paint) {
        if (enabled) {
            // The angle is in degrees and is mirrored as 180 minus angle. For angle 90 this gives
            // dx 0 and dy 1, so with distance 10 the shadow sits 10 units straight down in canvas
            // coordinates.
            final float dy = (float) Math.sin(Math.PI * (180 - angle) / 180.0);
            final float dx = (float) Math.cos(Math.PI * (180 - angle) / 180.0);
            final int shadowDistance = distance;
            // alpha is a 0..1 fraction of the color's alpha; 0.5 of an opaque color gives 127. A
            // missing "alpha" reads as NaN, which casts to 0.
            int maxAlpha = (int) (((color >>> 24) & 0xFF) * alpha);

            paint.setShadowLayer(softness, dx * shadowDistance, dy * shadowDistance,
                    (maxAlpha << 24) | (color & 0x00FFFFFF));
            // The paint itself is set fully opaque, so only the shadow color carries the reduced
            // alpha.
            paint.setAlpha(255);
        }
    }

    private TextShadow(JSONObject json) {
        // Missing integer fields read as 0 through optInt, and enabled defaults to false.
        enabled = json.optBoolean("enabled", false);
        angle = json.optInt("angle");
        distance = json.optInt("distance");
        alpha = (float) json.optDouble("alpha");
        softness = json.optInt("softness");
        color = TextParameterUtils.parseColor(json, "color");
    }
}
