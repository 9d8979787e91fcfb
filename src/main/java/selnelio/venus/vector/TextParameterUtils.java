/*
 * Reads an optional color string. A missing or empty value gives 0 (transparent), and any other
 * value goes through Color.parseColor, which throws when it is malformed.
 */
package selnelio.venus.vector;

import android.graphics.Color;

import org.json.JSONObject;

public class TextParameterUtils {

    public static int parseColor(JSONObject json, String name) {
        String color = json.optString(name);
        if (color.length() > 0) {
            return Color.parseColor(color);
        }
        return 0;
    }
}
