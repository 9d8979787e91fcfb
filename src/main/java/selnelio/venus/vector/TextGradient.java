/*
 * Describes an optional two-color linear gradient whose endpoints are given in the design's
 * width-by-height space and mapped onto the current text bounds when attached. newInstance returns
 * null when there is no "gradient" object. A gradient that is present but disabled is kept, and
 * attach then does nothing.
 */
package selnelio.venus.vector;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import org.json.JSONObject;

public class TextGradient {
    public static TextGradient newInstance(JSONObject json, int width, int height) {
        JSONObject gradient = json.optJSONObject("gradient");
        if (gradient != null) {
            return new TextGradient(gradient, width, height);
        }
        return null;
    }

    public final boolean enabled;
    private final int pointX1;
    private final int pointX2;
    private final int pointY1;
    private final int pointY2;
    private final int color1;
    private final int color2;
    private final int width;
    private final int height;

    private TextGradient(JSONObject json, int width, int height) {
        this.enabled = json.optBoolean("enabled", false);
        this.color1 = TextParameterUtils.parseColor(json, "color1");
        this.color2 = TextParameterUtils.parseColor(json, "color2");
        this.pointX1 = json.optInt("pointX1");
        this.pointX2 = json.optInt("pointX2");
        this.pointY1 = json.optInt("pointY1");
        this.pointY2 = json.optInt("pointY2");
        this.width = width;
        this.height = height;
    }

    private TextGradient() {
        this.enabled = false;
        this.color1 = 0;
        this.color2 = 0;
        this.pointX1 = 0;
        this.pointX2 = 100;
        this.pointY1 = 0;
        this.pointY2 = 100;
        this.width = 100;
        this.height = 100;
    }

    public void attach(Paint paint, TextBounds bounds) {
        if (enabled) {
            // Each endpoint is a fraction of the design size, applied to the live bounds. With
            // pointX2 100, width 200, bounds.x 10 and bounds.w 400, sx2 is 10 + 0.5 * 400 = 210.
            float sx1 = bounds.x + ((1f * this.pointX1) / this.width) * bounds.w;
            float sy1 = bounds.y + ((1f * this.pointY1) / this.height) * bounds.h;
            float sx2 = bounds.x + ((1f * this.pointX2) / this.width) * bounds.w;
            float sy2 = bounds.y + ((1f * this.pointY2) / this.height) * bounds.h;

            // CLAMP extends the end colors past the endpoints. A new shader is installed on each
            // call and stays on the paint until drawLine or drawLines clears it.
            paint.setShader(new LinearGradient(sx1, sy1, sx2, sy2, color1, color2, Shader.TileMode.CLAMP));
        }
    }
}
