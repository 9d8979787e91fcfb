package bhb.media.chaos.template;

import bhb.media.chaos.ChaosAnimation;

/**
 * A media layer of the project (main, child or audio track): its common data, size, opacity,
 * blending and matte, times, crop size and transforms, mask, key frames and preset animations.
 */
public final class ChaosLayerInfo {
    public String id = "";
    public ChaosCommonInfo common = new ChaosCommonInfo();
    public int width;
    public int height;
    public float opacity = 1f;
    public int blendMode;
    public int matteMode;
    public ChaosLayerRange range = new ChaosLayerRange();
    public int clipWidth;
    public int clipHeight;
    public ChaosTransform clipTransform = new ChaosTransform();
    public ChaosTransform transform = new ChaosTransform();
    /** Null when the layer has no mask. */
    public ChaosTransform maskTransform;
    public int maskType;
    public String usageName = "";
    public String keyFrames = "";
    public ChaosAnimation[] animations = new ChaosAnimation[]{};
}
