/*
 * Holds a layer's masks, each a per-frame series of outlines parsed from a JSON array. They are
 * pushed to the template engine as alpha bitmaps keyed by uid and mask index. One canvas of the
 * group's size is reused for every mask, so each updateMaskPlatform call receives the same bitmap,
 * freshly redrawn.
 */
package selnelio.venus.venus;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AEMaskGroup {
    private final String uid;
    public final int width;
    public final int height;
    private final int inPoint;
    private final int outPoint;
    private final AEMaskShape[] masks;

    /**
     * Missing integer fields read as 0, so a group with no inPoint and outPoint never draws.
     */
    public AEMaskGroup(JSONObject params, String json) throws Exception {
        uid = params.optString("uid");
        width = params.optInt("width");
        height = params.optInt("height");
        inPoint = params.optInt("inPoint");
        outPoint = params.optInt("outPoint");

        JSONArray pb = new JSONArray(json);
        masks = new AEMaskShape[pb.length()];

        for (int i = 0; i < pb.length(); i++) {
            masks[i] = new AEMaskShape(pb.optJSONArray(i));
        }
    }

    private void drawInternal(TemplateEngineInterface engine,
                              AECanvas helper, int frameIndex) {
        AECanvas.MaskCanvas canvas = helper.obtain(width, height);
        int maskIndex = 0;

        while (maskIndex < masks.length) {
            if (masks[maskIndex].isVisible(frameIndex)) {
                canvas.draw(helper, masks[maskIndex], frameIndex);
                engine.updateMaskPlatform(uid, maskIndex, canvas.bitmap);
            }

            maskIndex++;
        }
    }

    public void destroy() {
        for (AEMaskShape mask : masks) {
            mask.clear();
        }
    }

    public void draw(TemplateEngineInterface engine,
                     AECanvas helper, int frameIndex) {
        // Frames are local to [inPoint, outPoint). With inPoint 10 and outPoint 40, frame 10 maps
        // to local 0, frame 39 maps to 29, and frame 40 draws nothing.
        if (frameIndex >= inPoint && frameIndex < outPoint) {
            drawInternal(engine, helper, frameIndex - inPoint);
        }
    }

    /**
     * Draws frame 0 of every mask, which draw skips because isVisible rejects index 0.
     */
    public void prepare(TemplateEngineInterface engine, AECanvas helper) {
        AECanvas.MaskCanvas canvas = helper.obtain(width, height);

        for (int i = 0; i < masks.length; i++) {
            canvas.draw(helper, masks[i], 0);
            engine.updateMaskPlatform(uid, i, canvas.bitmap);
        }
    }
}
