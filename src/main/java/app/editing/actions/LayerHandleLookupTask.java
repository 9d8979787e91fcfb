/*
 * Looks up the layer range for a child track's layer handle through the coordinator. It then posts
 * an ApplyLayerRangeTask with postUI so that the track panel applies the range there.
 */
package app.editing.actions;

import com.prilanor.android.data.KeyValuePair;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

public final class LayerHandleLookupTask implements Runnable {
    public final EditFragmentV2 fragment;
    public final BaseTrackData track;

    public LayerHandleLookupTask(EditFragmentV2 editFragmentV2, BaseTrackData baseTrackData) {
        this.fragment = editFragmentV2;
        this.track = baseTrackData;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        BaseTrackData baseTrackData = this.track;
        // The track must be a ChildTrackEntity; any other BaseTrackData throws ClassCastException
        // here.
        KeyValuePair<Integer, Integer> layerRange = editFragmentV2.coordinator.getLayerRange(((ChildTrackEntity) baseTrackData).getLayerHandle());
        editFragmentV2.postUI(new ApplyLayerRangeTask(editFragmentV2, layerRange));
    }
}
