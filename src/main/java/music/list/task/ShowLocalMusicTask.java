package music.list.task;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.fragment.NativeMusicFragment;

public final class ShowLocalMusicTask implements Runnable {
    public final NativeMusicFragment fragment;

    public ShowLocalMusicTask(NativeMusicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        // Reads allMusic, which ScanLocalMusicTask assigns before posting; the hint is set whether
        // or not the list is empty.
        fragment.adapter.replaceAll(fragment.allMusic);
        fragment.rvData.setResultSize(0);
        fragment.emptyView.setText(fragment.getString(R.string.tpl_music_lib_local_music_empty_hint));
        // The list's empty view shows only on a change from data to none, and this list starts empty: no device
        // audio would leave a blank page, so the empty hint is shown here.
        if (fragment.allMusic.isEmpty()) fragment.rvData.updateEmptyState(true);
        fragment.loadingView.hide();
    }

}
