/*
 * Optionally records a blend-mode change in the editor's history, then optionally shows a track in
 * the fragment. The two flags act independently: either step, both, or neither may run, and the
 * record is always added before the track is shown. The recorded command holds the track with the
 * fragment's chosen mode and the track's current mode, and the playhead time is read at run time.
 */
package design.blend.callbacks;

import com.selvinor.module.editing.design.blend.BlendModeFragment;
import com.selvinor.module.editing.designer.DesignProvider;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.track.history.BlendModeCommand;

public final class BlendApplyRunnable implements Runnable {

    public final boolean isApply;
    public final BlendModeFragment fragment;
    public final long timestamp;
    public final boolean needsSelect;
    public final ChildTrackEntity selectedTrack;
    public final ChildTrackEntity track;

    public BlendApplyRunnable(boolean isApply, BlendModeFragment fragment, long timestamp,
                              boolean needsSelect, ChildTrackEntity selectedTrack, ChildTrackEntity track) {
        this.isApply = isApply;
        this.fragment = fragment;
        this.timestamp = timestamp;
        this.needsSelect = needsSelect;
        this.selectedTrack = selectedTrack;
        this.track = track;
    }

    @Override
    public final void run() {
        if (isApply) {
            // Same record as BlendApplyOnlyRunnable: timestamp plus the playhead time read now.
            EditRecord record = new EditRecord(timestamp, fragment.editorHost.getCoordinator().getPlayheadTime());
            record.setFilter(new BlendModeCommand(track, fragment.blendMode, track.getBlendMode()));
            fragment.editorHost.addRecord(record);
        }
        // selectedTrack may differ from the track whose change was recorded, and it is shown
        // whether or not a record was added.
        if (needsSelect) {
            fragment.showTrack(selectedTrack);
        }
    }
}
