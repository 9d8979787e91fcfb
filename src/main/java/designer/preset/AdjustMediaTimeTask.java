/*
 * Sets a layer's media timeline range and speed on the designer, and can prepare a media time
 * adjustment first.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignLayerImpl;

public final class AdjustMediaTimeTask implements Runnable {

    /**
     * Optional value in milliseconds; when it is null, no adjustment is prepared.
     */
    public final Integer timeMs;
    public final DesignLayerImpl layer;
    public final long mediaStart;
    public final long mediaEnd;
    public final int speed;

    public AdjustMediaTimeTask(Integer timeMs, DesignLayerImpl layer, long mediaStart, long mediaEnd, int speed) {
        this.timeMs = timeMs;
        this.layer = layer;
        this.mediaStart = mediaStart;
        this.mediaEnd = mediaEnd;
        this.speed = speed;
    }

    @Override
    public final void run() {
        final var timeMs = this.timeMs;
        final var layer = this.layer;
        final var mediaStart = this.mediaStart;
        final var mediaEnd = this.mediaEnd;
        final var speed = this.speed;
        // Millisecond inputs are multiplied by 1000 as long before use, so 250 becomes 250000;
        // speed is scaled by the same factor.
        if (timeMs != null) layer.designer.prepareAdjustMediaTime(timeMs * 1000L);
        layer.designer.setMediaTimeline(mediaStart, mediaEnd, speed * 1000L);
    }
}
