package app.editing.material.ui.video;

import com.selvinor.module.editing.material.old.videolib.MediaVideoLibFragment;
import com.selvinor.module.editing.material.old.videolib.VideoLibAdapter;

/**
 * Checks the event's entity where it is when the task runs and stamps it with the checked count.
 */
public final class SelectIndexTask implements Runnable {

    public final VideoLibAdapter adapter;

    public final int position;

    public final VideoLibEvent selectEvent;

    public SelectIndexTask(
            VideoLibAdapter adapter,
            final int position,
            VideoLibEvent selectEvent) {
        this.adapter = adapter;
        this.position = position;
        this.selectEvent = selectEvent;
    }

    @Override
    final public void run() {
        VideoLibAdapter _this = adapter;
        VideoLibEvent selectEvent = this.selectEvent;
        // Looked up again: the list may have changed since the task was posted.
        int position = _this.indexOfItem(selectEvent.entity);
        if (position < 0) return;
        MediaVideoLibFragment.IOutCallBack outCallback = _this.outCallback;
        // The count comes from the external callback when it has one, otherwise from the adapter.
        // It is read before changeCheck, so this item is not included.
        Integer v = outCallback == null ? null : outCallback.getCheckedCount();
        int mCheckCount = v == null ? _this.countChecked() : v;
        _this.changeCheck(position, true, false);
        selectEvent.entity.selectedIndex = mCheckCount;
    }
}
