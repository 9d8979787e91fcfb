/*
 * Receives the media pick result and, for an accepted pick, posts an ApplyVideoBgTask through the
 * adapter's component.
 */
package app.edit.bg;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.edit.bg.BgListAdapter;

import java.util.ArrayList;

public final class BgMediaCallback implements ValueCallback {
    public final BgListAdapter adapter;

    public BgMediaCallback(BgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(Object value) {
        BgListAdapter adapter = this.adapter;
        ArrayList list = (ArrayList) value;
        // A null or empty result, or one whose first file's type is not 1, is dropped silently and
        // no crop starts.
        if (list != null && list.size() > 0 && ((MediaFile) list.get(0)).getType() == 1) {
            adapter.component.postVisible(new ApplyVideoBgTask(adapter, list));
        }
    }
}
