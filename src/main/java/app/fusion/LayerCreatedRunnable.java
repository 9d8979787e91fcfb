/*
 * Forwards a newly created layer to the fusion fragment's onLayerCreated with true plus the
 * layer's category and effect ids, read when this runs; controller.callback must be a
 * FragmentFusion.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

import selnelio.venus.vision.VideoFusionLayer;

public final class LayerCreatedRunnable implements Runnable {
    public final VideoFusionBridge controller;
    public final VideoFusionLayer layer;

    public LayerCreatedRunnable(VideoFusionBridge controller, VideoFusionLayer layer) {
        this.controller = controller;
        this.layer = layer;
    }

    @Override
    public final void run() {
        VideoFusionBridge controller = this.controller;
        VideoFusionLayer layer = this.layer;

        VideoFusionBridge.FusionCallback callback = controller.callback;
        String categoryId = layer.categoryId;
        String effectId = layer.effectId;
        ((FragmentFusion) callback).onLayerCreated(true, categoryId, effectId);
    }
}
