/*
 * Tells the layer's designer which layer is active by passing the track's layer handle.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignLayerImpl;
import com.selvinor.module.editing.designer.entity.BaseTrackData;

public final class ActivateLayerTask implements Runnable {

    public final DesignLayerImpl layer;
    public final BaseTrackData track;

    public ActivateLayerTask(DesignLayerImpl layer, BaseTrackData track) {
        this.layer = layer;
        this.track = track;
    }

    @Override
    public final void run() {
        // A null track is sent as handle 0L rather than causing a failure.
        layer.designer.setActivatedLayer(track == null ? 0L : track.getLayerHandle());
    }
}
