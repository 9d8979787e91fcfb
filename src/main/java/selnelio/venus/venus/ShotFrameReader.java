/*
 * Forwards texture updates for one source id to the ShotTemplateEngine it is attached to, and
 * records whether that source is a foreground or background shot. The decoder size and release
 * callbacks are empty, so it keeps no decoder state.
 */
package selnelio.venus.venus;

import selnelio.venus.decoder.VideoReaderConsumerSync;

public class ShotFrameReader implements VideoReaderConsumerSync {

    private final int width;
    private final int height;

    public final String srcId;
    private ShotTemplateEngine engine;

    public enum ShotType {
        ShotTypeForeground,
        ShotTypeBackground
    }
    public ShotType shotType;

    public ShotFrameReader(String srcId, int width, int height) {
        this.width = width;
        this.height = height;
        this.srcId = srcId;
        // Stays foreground until configShotType changes it.
        shotType = ShotType.ShotTypeForeground;
    }

    /**
     * Must run before updateTex, which dereferences engine.
     */
    public final void attach(ShotTemplateEngine engine) {
        this.engine = engine;
    }

    public final void configShotType(ShotType shotType) {
        this.shotType = shotType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void updateTex(int texId, int width, int height, boolean isRGBA) {
        // Sends the width and height passed in, not the fields set by the constructor.
        engine.setTexturePlatform(srcId, texId, width, height, isRGBA);
    }

    @Override
    public final void onVideoSizeTaken(int videoWidth, int videoHeight, int stride) {

    }

    @Override
    public final void onVideoBufferSizeTaken(int videoWidth, int videoHeight) {

    }

    @Override
    public final void onVideoReleased() {

    }

}
