/*
 * Builds a two-colour linear gradient for caption text from a "gradient" JSON object. Its points
 * are stored in a w×h reference space, and attach maps them into the current text bounds before
 * setting a clamped LinearGradient shader on the paint.
 */
package bhb.media.chaos.caption;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import org.json.JSONObject;

public class ChaosTextGradient {

    public final boolean enabled;
    public final int color1;
    public final int color2;
    public final int pointX1;
    public final int pointX2;
    public final int pointY1;
    public final int pointY2;
    public final int width;
    public final int height;

    /**
     * The disabled default uses a 100×100 reference space with the points spanning from corner to
     * corner.
     */
    private ChaosTextGradient() {
        this.enabled = false;
        this.color1 = 0x0;
        this.color2 = 0x0;
        this.pointX1 = 0;
        this.pointX2 = 100;
        this.pointY1 = 0;
        this.pointY2 = 100;
        this.width = 100;
        this.height = 100;
    }

    /**
     * Returns null when there is no "gradient" object; an object without "enabled" yields a
     * disabled instance.
     */
    public static ChaosTextGradient newInstance(JSONObject json, int w, int h) {
        JSONObject gradientJson = json.optJSONObject("gradient");

        if (gradientJson != null) {
            return new ChaosTextGradient(gradientJson, w, h);
        } else return null;
    }

    /**
     * Each point is scaled from the reference space into the bounds. With width 100, pointX2=100,
     * bounds.x=10 and bounds.w=200, endX is 10+1.0*200=210. CLAMP extends the end colours beyond
     * the two points.
     */
    public void attach(Paint paint, ChaosTextBounds bounds) {
        if (enabled) {
            float startX = bounds.x + pointX1 * 1f / width * bounds.w;
            float startY = bounds.y + pointY1 * 1f / height * bounds.h;
            float endX = bounds.x + pointX2 * 1f / width * bounds.w;
            float endY = bounds.y + pointY2 * 1f / height * bounds.h;
            paint.setShader(new LinearGradient(startX, startY, endX, endY, color1, color2, Shader.TileMode.CLAMP));
        }
    }

    private ChaosTextGradient(JSONObject gradientJson, int w, int h) {
        this.enabled = gradientJson.optBoolean("enabled", false);
        this.color1 = ChaosTextUtil.parseColor(gradientJson, "color1");
        this.color2 = ChaosTextUtil.parseColor(gradientJson, "color2");
        // optInt gives 0 for missing keys, so a gradient with no points has its start and end in
        // the same place.
        this.pointX1 = gradientJson.optInt("pointX1");
        this.pointX2 = gradientJson.optInt("pointX2");
        this.pointY1 = gradientJson.optInt("pointY1");
        this.pointY2 = gradientJson.optInt("pointY2");
        this.width = w;
        this.height = h;
    }
}
