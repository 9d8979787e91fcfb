/*
 * Runnable that hands a layer range, stored as a key/value pair, to the fragment's track panel.
 * LayerHandleLookupTask builds one from the coordinator's lookup and posts it with postUI.
 */
package app.editing.actions;

import com.prilanor.android.data.KeyValuePair;
import com.selvinor.module.editing.EditFragmentV2;

public final class ApplyLayerRangeTask implements Runnable {
    public final EditFragmentV2 fragment;
    public final KeyValuePair layerRange;

    public ApplyLayerRangeTask(EditFragmentV2 editFragmentV2, KeyValuePair keyValuePair) {
        this.fragment = editFragmentV2;
        this.layerRange = keyValuePair;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        KeyValuePair keyValuePair = this.layerRange;
        // Key and value are unboxed through Number, so any boxed numeric type works. A null key or
        // value throws NullPointerException.
        editFragmentV2.getTrackPanel().applyLayerRange(((Number) keyValuePair.key).intValue(), ((Number) keyValuePair.value).intValue());
    }
}
