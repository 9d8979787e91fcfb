/*
 * Final UI step of a video-audio import: ImportFileTask posts it with the built music entry, and
 * it adds that entry to the list and ends every loading state.
 */
package music.list.task;

import android.view.View;

import com.selvinor.SelneLio.model.Mmusic;

import app.music.list.MusicListAdapter;

public final class ImportDoneTask implements Runnable {
    public final MuxerImportTask owner;
    public final Mmusic music;

    public ImportDoneTask(MuxerImportTask owner, Mmusic music) {
        this.owner = owner;
        this.music = music;
    }

    @Override
    public final void run() {
        owner.fragment.tvImport.setVisibility(View.VISIBLE);
        owner.fragment.hideLoading();
        ((MusicListAdapter) owner.fragment.adapter).addItem(music);
        owner.fragment.recyclerView.setResultSize(0);
        owner.fragment.recyclerView.completeLoad();
        owner.fragment.recyclerView.finishRefresh();
        owner.fragment.refreshEmptyLayout();
        owner.fragment.loadingView.hide();
    }
}
