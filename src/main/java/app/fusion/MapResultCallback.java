/*
 * Receives a result map and, unless DataKits.isEmpty reports it empty, posts a ClipResultRunnable
 * with the map and requestCode through the fragment's postVisible.
 */
package app.fusion;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;
import java.util.HashMap;

public final class MapResultCallback implements ValueCallback, Serializable {
    public final FragmentFusion fusion;
    public final int requestCode;

    public MapResultCallback(FragmentFusion fusion, int requestCode) {
        this.fusion = fusion;
        this.requestCode = requestCode;
    }

    @Override
    public final void onComplete(Object value) {
        FragmentFusion fusion = this.fusion;
        int requestCode = this.requestCode;

        HashMap map = (HashMap) value;
        if (!DataKits.isEmpty(map)) {
            // requestCode becomes ClipResultRunnable's currentStart, which is compared with the
            // clip start.
            fusion.postVisible(new ClipResultRunnable(fusion, map, requestCode));
        }
    }
}
