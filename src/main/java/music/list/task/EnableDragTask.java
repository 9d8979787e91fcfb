/*
 * Flags the pager item fragment as needing a load and restarts its result list in Start mode, with
 * the second refresh argument false.
 */
package music.list.task;

import com.prilanor.android.module.music.fragment.MusicPagerItemFragment;
import com.prilanor.android.view.draglib.Mode;

public final class EnableDragTask implements Runnable {
    public final MusicPagerItemFragment fragment;

    public EnableDragTask(MusicPagerItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.needLoad = true;
        fragment.rvResult.refresh(Mode.Start, false);
    }

}
