/*
 * Mutable stroke settings: a width that defaults to 0 and an ARGB color that defaults to white.
 */
package bhb.media.chaos.atlas.text.attr;

import android.graphics.Color;

import org.json.JSONObject;

public class MTextStroke {

    public int width;
    public int color;


    public MTextStroke() {
        color = Color.WHITE;
        width = 0;
    }

    public void parseJson(JSONObject json) {

    }

}
