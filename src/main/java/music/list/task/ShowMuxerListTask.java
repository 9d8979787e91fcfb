/*
 * Shows the scanned video-music list posted by ScanVideoMusicTask: hides loading, replaces the
 * whole adapter content with the items and closes the list's load and refresh states before
 * updating the empty layout.
 */
package music.list.task;

import android.view.View;

import com.prilanor.android.module.music.fragment.FragMuxerList;
import com.selvinor.SelneLio.model.Mmusic;

import java.util.List;
import java.util.Objects;

public final class ShowMuxerListTask implements Runnable {
    public final FragMuxerList fragment;
    public final List<Mmusic> items;

    public ShowMuxerListTask(FragMuxerList fragment, List<Mmusic> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        if (!items.isEmpty()) {
            // The import button is shown only for a non-empty list and never
            // hidden here.
            fragment.tvImport.setVisibility(View.VISIBLE);
        }
        fragment.hideLoading();
        // The whole list is replaced, whereas ImportDoneTask appends a single entry.
        fragment.adapter.replaceAll(items);
        fragment.recyclerView.setResultSize(0);
        fragment.recyclerView.completeLoad();
        fragment.recyclerView.finishRefresh();
        fragment.refreshEmptyLayout();
        fragment.loadingView.hide();
    }
}
