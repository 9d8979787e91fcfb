/*
 * Receives the result of the FileDeleteTask that MusicDownloadAction runs on a thread pool. It
 * hands all follow-up work to the UI through the component's postUI.
 */
package app.music.list;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.selvinor.SelneLio.model.Mmusic;

import app.music.files.MusicFileUtils;

public class MusicDownloadCallback implements MusicFileUtils.MusicFileCallback {
    public final RvMusicAdapter.ViewHolder holder;
    public final Mmusic music;

    public MusicDownloadCallback(RvMusicAdapter.ViewHolder viewHolder, Mmusic mmusic) {
        this.holder = viewHolder;
        this.music = mmusic;
    }

    @Override
    public void onError() {
        RvMusicAdapter.ViewHolder viewHolder = this.holder;
        int i = RvMusicAdapter.ViewHolder.defaultIndex;
        ViewComponent component = viewHolder.component;
        // On error only the loading indicator is hidden, and the item stays in the list.
        component.postUI(component::hideLoading);
    }

    @Override
    public void onComplete() {
        RvMusicAdapter.ViewHolder viewHolder = this.holder;
        int i = RvMusicAdapter.ViewHolder.defaultIndex;
        ViewComponent component = viewHolder.component;
        // On completion MusicAddTask hides loading and removes this music from the adapter.
        component.postUI(new MusicAddTask(this, this.music));
    }
}
