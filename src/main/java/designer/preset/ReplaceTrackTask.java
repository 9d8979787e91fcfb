/*
 * Records a track replacement as a REPLACE edit record, then resets playback on the UI thread. run
 * builds a before snapshot from the old track and an after snapshot from clones of the new track.
 * It adds the record to the provider and then posts a ResetPlaybackTask.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignReplaceImpl;
import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.designer.recorder.RecordType;

import kotlin.collections.CollectionsKt;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.design.core.designer.record.TrackSnapshot;

public final class ReplaceTrackTask implements Runnable {

    public final DesignReplaceImpl replace;
    public final long timestamp;
    public final BaseTrackData oldTrack;
    public final BaseTrackData newTrack;

    public ReplaceTrackTask(DesignReplaceImpl replace, long timestamp, BaseTrackData oldTrack, BaseTrackData newTrack) {
        this.replace = replace;
        this.timestamp = timestamp;
        this.oldTrack = oldTrack;
        this.newTrack = newTrack;
    }

    @Override
    public final void run() {
        var replace = this.replace;
        var oldTrack = this.oldTrack;
        var newTrack = this.newTrack;
        var timestamp = this.timestamp;
        var provider = replace.provider;
        // Uses the captured timestamp and the coordinator's playhead time.
        final var record = new EditRecord(timestamp, provider.getCoordinator().getPlayheadTime());
        record.type = RecordType.REPLACE;
        final var before = new TrackSnapshot();
        // The old track object goes into the before snapshot as it is, while the new track is
        // cloned below.
        before.duration = oldTrack.getLayerHandle();
        // A track that is neither main nor child leaves the snapshot with only its layer handle (kept in duration).
        if (oldTrack instanceof MainTrackEntity) {
            // A main-track snapshot here always holds a list of exactly one track.
            before.mainTracks = CollectionsKt.arrayListOf(new MainTrackEntity[]{(MainTrackEntity) oldTrack});
        }
        if (oldTrack instanceof ChildTrackEntity) {
            before.childTrack = (ChildTrackEntity) oldTrack;
        }
        record.before = before;
        final var after = new TrackSnapshot();
        after.duration = newTrack.getLayerHandle();
        if (newTrack instanceof MainTrackEntity) {
            // The clone's layer handle is set from newTrack after cloning, so the after snapshot
            // names the same layer as newTrack.
            var main = ((MainTrackEntity) newTrack).cloneObject();
            main.setLayerHandle(newTrack.getLayerHandle());
            after.mainTracks = CollectionsKt.arrayListOf(new MainTrackEntity[]{main});
        }
        if (newTrack instanceof ChildTrackEntity) {
            var childTrack = ((ChildTrackEntity) newTrack).cloneObject();
            childTrack.setLayerHandle(newTrack.getLayerHandle());
            after.childTrack = childTrack;
        }
        record.after = after;
        provider.addRecord(record);
        // ResetPlaybackTask is posted only after the record is added, so the history holds the
        // replacement before playback resets.
        replace.provider.runOnUiThread(new ResetPlaybackTask(replace));
    }
}
