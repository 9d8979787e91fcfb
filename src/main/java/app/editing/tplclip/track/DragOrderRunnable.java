/*
 * Opens the drag-to-reorder view for the main track, or triggers its completion when it is already
 * visible. It switches the callback into drag-order mode and builds entries from the coordinator's
 * thumbnail reader, the track and the track list. It also installs a MainTrackOrderListener. When
 * the view is hidden, its adapter is refilled and the view fades in over 200 ms.
 */
package app.editing.tplclip.track;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.design.ThumbReaderMgr;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.widget.EditContainer;
import com.selvinor.module.editing.widget.drag.Drag2OrderView;
import com.selvinor.module.editing.widget.drag.ShowStartHandler;
import com.selvinor.module.editing.widget.drag.ShowAlphaUpdater;

import app.editing.drag.MediaDragAdapter;
import app.video.animation.ValueAnimatorWrapper;

import java.util.List;
import java.util.Objects;

public final class DragOrderRunnable implements Runnable {
    public final EditContainer.MainTrackModuleCallBack callBack;
    public final EditContainer container;
    public final MainTrackEntity trackData;
    public final List trackList;

    public DragOrderRunnable(EditContainer.MainTrackModuleCallBack callBack, EditContainer container, MainTrackEntity trackData, List trackList) {
        this.callBack = callBack;
        this.container = container;
        this.trackData = trackData;
        this.trackList = trackList;
    }

    @Override
    public final void run() {
        EditContainer.MainTrackModuleCallBack finalCallBack = this.callBack;
        EditContainer container = this.container;
        MainTrackEntity trackData = this.trackData;
        List trackList = this.trackList;
        // Drag-order mode is switched on in both branches, including when the view is already
        // showing.
        finalCallBack.switchDragOrderUi(true);
        EditCoordinator coordinator = container.coordinator;
        Objects.requireNonNull(coordinator);
        ThumbReaderMgr thumbReaderMgr = coordinator.getThumbReaderMgr();
        // Entries are built on every run, even when the visible branch does not use them.
        List<MediaDragAdapter.MediaItem> buildEntries = ((Drag2OrderView) container.findViewById(R.id.drag2OrderView)).buildEntries(thumbReaderMgr, trackData, trackList);
        Drag2OrderView drag2orderview = (Drag2OrderView) container.findViewById(R.id.drag2OrderView);
        drag2orderview.setOrderChangedListener(new MainTrackOrderListener(container, finalCallBack));
        if (drag2orderview.getVisibility() == android.view.View.VISIBLE) {
            drag2orderview.getDragCallback().onComplete();
        } else {
            MediaDragAdapter adapter = drag2orderview.getAdapter();
            // Clearing first replaces the old entries instead of appending to them;
            // notifyDataSetChanged then rebinds every row.
            adapter.getItems().clear();
            adapter.getItems().addAll(buildEntries);
            adapter.notifyDataSetChanged();
            // fade the order view in
            ValueAnimatorWrapper animator = new ValueAnimatorWrapper(false);
            // The animation runs from 0 to 1. ShowStartHandler receives the entries at the start,
            // and ShowAlphaUpdater applies each value to the view.
            animator.setUpdateTarget(new float[]{0.0F, 1.0F});
            animator.setDuration(200L);
            animator.addStartListener(new ShowStartHandler(drag2orderview, buildEntries));
            animator.addUpdateListener(new ShowAlphaUpdater(drag2orderview));
            animator.start();
        }
    }
}
