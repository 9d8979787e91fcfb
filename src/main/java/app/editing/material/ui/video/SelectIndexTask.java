package app.editing.material.ui.video;

import com.selvinor.module.editing.material.old.videolib.MediaVideoLibFragment;
import com.selvinor.module.editing.material.old.videolib.VideoLibAdapter;

/**
 * Checks the item at position and stamps the event's entity with the checked count.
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
        int position = this.position;
        VideoLibEvent selectEvent = this.selectEvent;
        MediaVideoLibFragment.IOutCallBack outCallback = _this.outCallback;
        // The count comes from the external callback when it has one, otherwise from the adapter.
        // It is read before changeCheck, so this item is not included.
        Integer v = outCallback == null ? null : outCallback.getCheckedCount();
        int mCheckCount = v == null ? _this.countChecked() : v;
        _this.changeCheck(position, true, false);
        selectEvent.entity.selectedIndex = mCheckCount;
    }
}
