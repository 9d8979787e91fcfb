/*
 * Records one blend-mode change in the editor's history when isApply is set. The record combines
 * the given timestamp with the playhead time read at run time, and its command holds the track
 * with the fragment's chosen mode and the track's current mode. When isApply is false, run does
 * nothing.
 */
package design.blend.callbacks;

import com.selvinor.module.editing.design.blend.BlendModeFragment;
import com.selvinor.module.editing.designer.DesignProvider;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.track.history.BlendModeCommand;

public final class BlendApplyOnlyRunnable implements Runnable {

    public final boolean isApply;
    public final BlendModeFragment fragment;
    public final long timestamp;
    public final ChildTrackEntity track;

    public BlendApplyOnlyRunnable(boolean isApply, BlendModeFragment fragment, long timestamp,
                                  ChildTrackEntity track) {
        this.isApply = isApply;
        this.fragment = fragment;
        this.timestamp = timestamp;
        this.track = track;
    }

    @Override
    public final void run() {
        if (isApply) {
            // Playhead time is read when the task runs, not when it was built.
            EditRecord record = new EditRecord(timestamp, fragment.editorHost.getCoordinator().getPlayheadTime());
            // Both modes are read at run time, so the fragment and track values at that moment are
            // what gets recorded.
            record.setFilter(new BlendModeCommand(track, fragment.blendMode, track.getBlendMode()));
            fragment.editorHost.addRecord(record);
        }
    }
}
