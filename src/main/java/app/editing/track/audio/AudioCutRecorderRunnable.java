/*
 * Records an undo entry after an audio track block has been dragged or trimmed. It compares the
 * entity's previous cut start, cut end and axis start times with the current ones. If any of them
 * differ, it applies the drag through the block callback and builds an EditRecord stamped with
 * that time and the coordinator's playhead. It fills the record's before and after TrackSnapshots
 * with only the changed fields and adds the record to the coordinator. The callback's dragMode is
 * reset afterwards whether or not a record was made.
 */
package app.editing.track.audio;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.entity.AudioTrackEntity;
import com.selvinor.module.editing.designer.recorder.RecordType;
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.design.core.designer.record.TrackSnapshot;

public final class AudioCutRecorderRunnable implements Runnable {

    public final AudioTrackEntity entity;

    public final AudioTrackContainer.BlockBarCallBack blockCallback;

    public final AudioTrackContainer container;

    public AudioCutRecorderRunnable(AudioTrackEntity audioTrackEntity, AudioTrackContainer.BlockBarCallBack scrollCallBack, AudioTrackContainer audioTrackContainer) {
        this.entity = audioTrackEntity;
        this.blockCallback = scrollCallBack;
        this.container = audioTrackContainer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioTrackEntity entry = this.entity;
        AudioTrackContainer.BlockBarCallBack scrollCallBack2 = this.blockCallback;
        AudioTrackContainer audioTrackContainer = this.container;

        // If none of the three pairs differ, no drag is applied and no record is added; only the
        // mode reset below runs.
        boolean cutStartChanged = entry.preCutStartTime() != entry.getCutStartTime();
        boolean cutEndChanged = entry.preCutEndTime() != entry.getCutEndTime();
        boolean axisStartChanged = entry.preAxisStartTime() != entry.getAxisTimeStart();
        if (cutStartChanged || cutEndChanged || axisStartChanged) {
            // One timestamp is shared by applyDrag and the record, so both carry the same time.
            long currentTimeMillis = System.currentTimeMillis();

            scrollCallBack2.applyDrag(entry, currentTimeMillis);
            EditCoordinator coordinator = audioTrackContainer.coordinator;
            int playheadTime = coordinator.getPlayheadTime();
            EditRecord editRecord = new EditRecord(currentTimeMillis, playheadTime);
            editRecord.type = RecordType.TIME;
            // Only drag mode 3 gives the record the move label; other modes leave the label unset.
            if (scrollCallBack2.dragMode == 3) {

                editRecord.label = audioTrackContainer.coordinator.getStringRes(R.string.clip_common_move);
            }
            // Snapshot of the values before the change; only changed fields are recorded (handle in
            // duration, cut start/end in width/height, axis start in rotation, as the undo reads them)
            TrackSnapshot trackSnapshot = new TrackSnapshot();
            trackSnapshot.duration = entry.getLayerHandle();
            if (cutStartChanged) {
                trackSnapshot.width = entry.preCutStartTime();
            }
            if (cutEndChanged) {
                trackSnapshot.height = entry.preCutEndTime();
            }
            if (axisStartChanged) {

                trackSnapshot.rotation = entry.preAxisStartTime();
            }


            editRecord.before = trackSnapshot;
            // Unchanged fields stay at TrackSnapshot's defaults in both snapshots, so before and
            // after differ only where values moved. For example, trimming only the cut start sets
            // width in both snapshots and leaves height and rotation unset.
            TrackSnapshot trackSnapshot2 = new TrackSnapshot();
            trackSnapshot2.duration = entry.getLayerHandle();
            if (cutStartChanged) {
                trackSnapshot2.width = entry.getCutStartTime();
            }
            if (cutEndChanged) {
                trackSnapshot2.height = entry.getCutEndTime();
            }
            if (axisStartChanged) {
                trackSnapshot2.rotation = entry.getAxisTimeStart();
            }

            editRecord.after = trackSnapshot2;
            coordinator.addRecord(editRecord);
        }
        // The reset to -1 runs on both paths, so the next run starts with no drag mode left from
        // this one.
        scrollCallBack2.dragMode = -1;
    }
}
