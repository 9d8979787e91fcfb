/*
 * Reads a group's size and in/out points from attributes and parses its shapes from a JSON string.
 * Each visible shape is rendered into one shared alpha bitmap of the group's size and passed to
 * the engine interface with the group uid and shape index. Every shape reuses that bitmap, so the
 * consumer must take the pixels during each updateMaskPlatform call, before the next shape
 * overwrites them.
 */
package selnelio.venus.venus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AdobeMaskGroup declaration.
 */
public final class AdobeMaskGroup {
    private final String uid;
    public final int width;
    public final int height;
    private final int inPoint;
    private final int outPoint;
    private final AdobeMaskShape[] masks;

    public AdobeMaskGroup(JSONObject attrs, String d) throws Exception {
        uid = attrs.optString("uid");
        width = attrs.optInt("width");
        height = attrs.optInt("height");
        inPoint = attrs.optInt("inPoint");
        outPoint = attrs.optInt("outPoint");

        // d must be a JSON array text of shapes; new JSONArray throws on malformed input, which
        // the constructor passes on.
        JSONArray array = new JSONArray(d);
        masks = new AdobeMaskShape[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONArray array2 = array.optJSONArray(i);
            masks[i] = new AdobeMaskShape(array2);
        }
    }

    private void drawInternal(TemplateEngineInterface control, AdobeCanvas base, int time) {
        final AdobeCanvas.MaskCanvas C = base.obtain(width, height);
        for (int k = 0; k < masks.length; k++) {
            if (masks[k].isVisible(time)) {
                C.draw(base, masks[k], time);
                control.updateMaskPlatform(uid, k, C.bitmap);
            }
        }
    }

    public void destroy() {
        for (AdobeMaskShape mask : masks)
            mask.clear();
    }

    public void draw(TemplateEngineInterface control, AdobeCanvas base, int time) {
        // Active for times in the half-open range inPoint to outPoint. Shape frames are local, so
        // with inPoint 10 a time of 15 draws frame 5.
        if (time < inPoint || time >= outPoint) {
            return;
        }
        drawInternal(control, base, time - inPoint);
    }

    public void prepare(TemplateEngineInterface control, AdobeCanvas base) {
        // Draws every shape at frame 0 without the visibility test that draw applies.
        final AdobeCanvas.MaskCanvas mc = base.obtain(width, height);
        for (int i = 0; i < masks.length; i++) {
            mc.draw(base, masks[i], 0);
            control.updateMaskPlatform(uid, i, mc.bitmap);
        }
    }
}
