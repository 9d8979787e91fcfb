package app.music.list;

import app.login.state.BaseRecyclerAdapter;

import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.selvinor.SelneLio.model.Mmusic;

/**
 * Holds the music until this runnable is run, then passes it to the adapter's finish handler.
 */
public final class MusicFinishTask implements Runnable {
    public final RvMusicAdapter adapter;
    public final Mmusic music;

    @Override
    public final void run() {
        BaseRecyclerAdapter adapter = this.adapter;
        // The music picker (the activity hosting the list) finishes with the chosen music as its result.
        adapter.component.getTheActivity().performFinish(this.music);
    }

    public MusicFinishTask(RvMusicAdapter rvMusicAdapter, Mmusic mmusic) {
        this.adapter = rvMusicAdapter;
        this.music = mmusic;
    }
}
