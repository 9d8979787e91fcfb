package bhb.media.chaos.template;

import bhb.media.chaos.ChaosTextAnim;
import bhb.media.chaos.ChaosTextAttr;

/**
 * A text layer of the project: handle and id, its text attributes and animation (null when none),
 * size, times and transform, the shown font size, and its colour gradient (enabled, two points and
 * two colours).
 */
public final class ChaosTextLayerInfo {
    public long handle;
    public String id = "";
    public int flags;
    public int usage;
    public int width;
    public int height;
    public ChaosTextAttr attr;
    public ChaosTextAnim anim;
    public float fontSize;
    public boolean enabled;
    public int pointX1, pointY1, pointX2, pointY2;
    public int color1, color2;
    public ChaosLayerRange range = new ChaosLayerRange();
    public ChaosTransform transform = new ChaosTransform();
}
