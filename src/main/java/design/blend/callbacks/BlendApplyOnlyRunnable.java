package design.blend.callbacks;

import com.selvinor.module.editing.design.blend.BlendModeFragment;
import com.selvinor.module.editing.designer.DesignProvider;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.track.history.BlendModeCommand;

/**
 * Same as BlendApplyRunnable, minus the track selection step.
 */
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
            DesignProvider provider = fragment.host.getDesignProvider();
            EditRecord record = new EditRecord(timestamp, fragment.host.getEditor().getCurrentTime());
            // The command pairs the fragment's oldBlendMode with the track's mode as read now, so
            // the new mode must already be set on the track.
            record.command = new BlendModeCommand(track, fragment.oldBlendMode, track.getBlendMode());
            provider.addRecord(record);
        }
    }
}
