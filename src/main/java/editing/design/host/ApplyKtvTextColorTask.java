/*
 * Syncs the KTV text color controls for one layer. If the designer reports a color panel for the
 * track's layer, it reads the text color, outline color and outline width and pushes them to the
 * panel. It then copies the outline onto the matching child track's media item and queues a
 * refresh of that item's image source. Without a color panel it resets the panel with zeros. The
 * onDone callback runs last in both branches.
 */
package editing.design.host;

import app.util.AppUtils;

import bhb.media.chaos.ChaosMediaItem;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import editing.design.api.UpdateImageSourceTask;

/**
 * 内部任务类，用于应用KTV文字颜色和描边。
 * <p>
 * An internal task class for applying KTV text color and outline.
 * </p>
 */
public final class ApplyKtvTextColorTask implements Runnable {
    public final DesignFacade host;
    public final ChildTrackEntity track;
    public final Runnable onDone;

    public ApplyKtvTextColorTask(DesignFacade host, ChildTrackEntity track, Runnable onDone) {
        this.host = host;
        this.track = track;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        boolean hasColorPanel = host.getDesigner().hasColorPanel(track.getLayerHandle());
        if (hasColorPanel) {
            int textColor = host.getDesigner().getKTVTextColor(track.getLayerHandle());
            int outlineColor = host.getDesigner().getKTVTextOutlineColor(track.getLayerHandle());
            int outlineWidth = host.getDesigner().getKTVTextOutlineWidth(track.getLayerHandle());

            host.getCoordinator().editDelegate.updatePanel(hasColorPanel, textColor, outlineColor, outlineWidth);

            // Only the first child track with the same layer handle is considered, and the loop
            // stops there even when that track's media item is null.
            for (ChildTrackEntity localTrack : host.getCoordinator().getChildTracks(false)) {
                if (localTrack.getLayerHandle() == track.getLayerHandle()) {
                    ChaosMediaItem chaosItem = localTrack.getChaosItem();
                    if (chaosItem != null) {
                        chaosItem.marker.setStrokeWidth(outlineWidth);
                        chaosItem.marker.setStrokeColor(outlineColor);
                        DesignNativeImpl provider = host.provider;
                        // This is queued through runWhenReady only after the new stroke width and
                        // color are set, so the refresh uses the updated values.
                        provider.runWhenReady(new UpdateImageSourceTask(provider, chaosItem));
                    }
                    break;
                }
            }
        } else {
            host.getCoordinator().updatePanel(hasColorPanel, 0, 0, 0);
        }
        onDone.run();
    }
}
