/*
 * Runnable that, each time it runs, makes the merge fragment it holds re-check its network state;
 * it keeps no state beyond that fragment.
 */
package app.video.merge;

import com.selvinor.SelneLio.video.VideoMergeActivity;
import com.selvinor.SelneLio.video.VideoMergeFragment;

public final class FragmentRefreshTask implements Runnable {
    public final VideoMergeFragment fragment;

    public FragmentRefreshTask(VideoMergeFragment videoMergeFragment) {
        this.fragment = videoMergeFragment;
    }

    @Override
    public final void run() {
        VideoMergeFragment fragment = this.fragment;
        fragment.checkNetworkState();
    }
}
