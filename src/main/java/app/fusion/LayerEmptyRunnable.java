/*
 * Follows a layer deletion: if no layers remain it clears the fragment's selected effect and hides
 * the fusion panel, and either way it refreshes the effect lists.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

public final class LayerEmptyRunnable implements Runnable {
    public final VideoFusionBridge controller;

    public LayerEmptyRunnable(VideoFusionBridge controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        VideoFusionBridge controller = this.controller;

        VideoFusionBridge.FusionCallback callback = controller.callback;
        // The count is read when this runs, not when the layer was deleted.
        boolean empty = controller.getLayerCount() == 0;
        FragmentFusion fusion = (FragmentFusion) callback;
        if (empty) {
            fusion.notifyEffectSelected("", "");
            fusion.setFusionPanelVisible(false);
        }
        fusion.effectAdapter.refreshEffectLists();
    }
}
