/*
 * Applies a canvas crop result to the track being edited, then has the coordinator's engine set
 * that track's start to 0. A null result leaves the track and engine unchanged.
 */
package app.editing.actions;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.design.common.CanvasEditActivity;
import com.selvinor.module.editing.designer.entity.BaseTrackData;

public final class CropResultCallback implements ValueCallback {
    public final BaseTrackData track;
    public final EditFragmentV2 fragment;

    public CropResultCallback(BaseTrackData baseTrackData, EditFragmentV2 editFragmentV2) {
        this.track = baseTrackData;
        this.fragment = editFragmentV2;
    }

    @Override
    public final void onComplete(Object value) {
        BaseTrackData baseTrackData = this.track;
        EditFragmentV2 editFragmentV2 = this.fragment;
        CanvasEditActivity.CropResult cropResult = (CanvasEditActivity.CropResult) value;
        if (cropResult != null) {
            baseTrackData.setCropResult(cropResult);
            EditCoordinator editCoordinator = editFragmentV2.coordinator;
            // This runs only after the crop result is stored on the track, so the engine works
            // with the updated track when its start is reset to 0.
            editCoordinator.engine.setTrackStart(baseTrackData, 0L);
        }
    }
}
