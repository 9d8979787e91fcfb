/*
 * Applies a crop result to a track's layer. run reads the crop rectangle and passes the designer's
 * clipLayerSize its size, a centring offset, the right and top edges, the scale, the rotation and
 * both mirror flags.
 */
package designer.preset;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.design.common.CanvasEditActivity;
import com.selvinor.module.editing.designer.entity.BaseTrackData;

public final class ClipLayerSizeTask implements Runnable {

    public final EditCoordinator coordinator;
    public final BaseTrackData track;
    public final CanvasEditActivity.CropResult crop;
    public final int canvasWidth;
    public final int canvasHeight;
    /**
     * Separate handle passed as the last clipLayerSize argument, distinct from the track's own
     * layer handle.
     */
    public final long layerHandle;

    public ClipLayerSizeTask(
        EditCoordinator coordinator, BaseTrackData track, CanvasEditActivity.CropResult crop,
        int canvasWidth, int canvasHeight, long layerHandle) {

        this.coordinator = coordinator;
        this.track = track;
        this.crop = crop;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.layerHandle = layerHandle;
    }

    @Override
    public final void run() {
        final var coordinator = this.coordinator;
        final var track = this.track;
        final var crop = this.crop;
        final int canvasWidth = this.canvasWidth;
        final int canvasHeight = this.canvasHeight;
        final long layerHandle = this.layerHandle;
        final var rect = crop.getCrop();
        // The centring offset is half of the spare canvas space: a canvas width of 1080 and a crop
        // width of 720 give (1080 - 720) / 2.0f = 180. The right value is measured from the
        // canvas's right edge, so a right of 900 gives 180.
        coordinator.getDesigner().clipLayerSize(
            track.getLayerHandle(),
            rect.getWidth(), rect.getHeight(),
            (canvasWidth - rect.getWidth()) / 2.0f,
            (canvasHeight - rect.getHeight()) / 2.0f,
            (float) canvasWidth - rect.getRight(), rect.getTop(),
            crop.getScalar(), crop.getDegrees(),
            crop.getHorizontalMirror(), crop.getVerticalMirror(),
            layerHandle
        );
    }
}
