/*
 * Renumbers the selected videos shown in the fragment's video list. Each item of a
 * SelectedVideoAdapter whose stored index differs from its position plus one gets the new index.
 * For each such item a VideoLibEvent is posted on the default EventBus.
 */
package app.editing.material.ui.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.old.videolib.MediaVideoLibFragment;
import com.selvinor.module.editing.material.old.videolib.SelectedVideoAdapter;

import selnelio.medialib.module.editv2.videolib.MVideoLib;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class SelectedIndexUpdater implements Runnable {

    public final MediaVideoLibFragment fragment;

    public SelectedIndexUpdater(
            MediaVideoLibFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        final MediaVideoLibFragment _this = fragment;
        View view = _this.getView();
        RecyclerView.Adapter _adapter = ((RecyclerViewWrapper) (view == null ? null : view.findViewById(R.id.rvVideos))).getDataAdapter();
        // Any other adapter type on this list leaves every index untouched.
        if (_adapter instanceof SelectedVideoAdapter) {
            // Keep each selected video's 1-based index in step with its position in the list
            for (IndexedValue<MVideoLib> payload : CollectionsKt.withIndex(((SelectedVideoAdapter) _adapter).getItems(false))) {
                // Only items whose index changes post an event. For example, after the first of
                // three is removed, the former second and third become 1 and 2, and each posts one
                // event.
                if (payload.getValue().selectedIndex != payload.getIndex() + 1) {
                    payload.getValue().selectedIndex = payload.getIndex() + 1;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VideoLibEvent(false, payload.getValue(),  true));
                }
            }
        }
    }
}
