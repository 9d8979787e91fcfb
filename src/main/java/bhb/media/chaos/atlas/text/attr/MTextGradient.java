/*
 * Gradient settings whose final fields are set only in the constructor. It is disabled, with two
 * zero colors, points from (0,0) to (100,100) and a 100 by 100 area. These values hold for the
 * object's lifetime.
 */
package bhb.media.chaos.atlas.text.attr;

import org.json.JSONObject;

public class MTextGradient {

    public final boolean enabled;

    public final int color1;
    public final int color2;

    public final int pointX1;
    public final int pointX2;
    public final int pointY1;
    public final int pointY2;

    public final int width;
    public final int height;

    public MTextGradient() {
        enabled = false;
        color1 = 0;
        color2 = 0;
        pointX1 = 0;
        pointX2 = 100;
        pointY1 = 0;
        pointY2 = 100;

        width = 100;
        height = 100;


    }

    public void parseJson(JSONObject json) {

    }


}
