/*
 * Sets a layer's media in point, out point or both for one track, each optionally preceded by its
 * own time adjustment. Null fields are skipped, so either end can be changed on its own.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignLayerImpl;

public final class SetMediaTimeRangeTask implements Runnable {

    public final Integer inMs;
    public final Integer outMs;
    public final Integer inAdjust;
    public final DesignLayerImpl layer;
    public final long layerHandle;
    public final long trackId;
    public final Integer outAdjust;

    public SetMediaTimeRangeTask(Integer inMs, Integer outMs, Integer inAdjust, DesignLayerImpl layer, long layerHandle, long trackId, Integer outAdjust) {
        this.inMs = inMs;
        this.outMs = outMs;
        this.inAdjust = inAdjust;
        this.layer = layer;
        this.layerHandle = layerHandle;
        this.trackId = trackId;
        this.outAdjust = outAdjust;
    }

    @Override
    public final void run() {
        var inMs = this.inMs;
        var outMs = this.outMs;
        var inAdjust = this.inAdjust;
        final var layer = this.layer;
        final var layerHandle = this.layerHandle;
        final var trackId = this.trackId;
        var outAdjust = this.outAdjust;
        // Each prepareAdjustMediaTime call comes just before the setter it belongs to: the in
        // adjustment before setMediaTimeIn, and the out adjustment before setMediaTimeOut.
        if (inMs != null) {
            if (inAdjust != null) {
                var it = inAdjust * 1000L;
                layer.designer.prepareAdjustMediaTime(it);
            }
            // Milliseconds are multiplied by 1000 as long, so an inMs of 1500 gives 1500000. An
            // adjustment whose matching point is null is ignored.
            var position = inMs * 1000L;
            layer.designer.setMediaTimeIn(layerHandle, trackId, position);
        }
        if (outMs != null) {
            if (outAdjust != null) {
                var it2 = outAdjust * 1000L;
                layer.designer.prepareAdjustMediaTime(it2);
            }
            var position = outMs * 1000L;
            layer.designer.setMediaTimeOut(layerHandle, trackId, position);
        }

    }
}
