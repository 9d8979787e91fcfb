/*
 * Shadow settings fixed at construction: disabled, with zero angle, distance, softness and alpha,
 * and a white color. All fields are private and final.
 */
package bhb.media.chaos.atlas.text.attr;

import android.graphics.Color;

import org.json.JSONObject;

public class MTextShadow {

    private final boolean mShadowEnabled;
    private final int mShadowAngle;
    private final int mShadowDistance;
    private final int mShadowSoftness;
    private final float mShadowAlpha;
    private final int mShadowColor;

    public MTextShadow() {

        mShadowEnabled = false;
        mShadowAngle = 0;
        mShadowDistance = 0;
        mShadowSoftness = 0;
        mShadowAlpha = 0;
        mShadowColor = Color.WHITE;
    }


    public void parseJson(JSONObject json) {

    }
}
