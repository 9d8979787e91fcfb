/*
 * Toggles mute for every main track from the ivVoiceSwitcher state, then records the change. With
 * no main tracks, invoke does nothing. Otherwise it selects track 1, flips the switch, sets each
 * track's mute flag, shows a toast, redraws mainTrackContainer and adds an EditRecord of type MUTE
 * to the engine.
 */
package com.selvinor.module.editing.widget;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.designer.recorder.RecordType;
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.design.core.designer.record.TrackSnapshot;

import widget.click.MethodExecutor;

import java.util.ArrayList;

public class SwitchMuteTask extends MethodExecutor {
  public final SwitchMuteListener listener;

  public SwitchMuteTask(SwitchMuteListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    // 静音/不静音
    ArrayList<MainTrackEntity> mainTracks = listener.container.coordinator.getMainTracks();
    if (!mainTracks.isEmpty()) {
      listener.container.selectTrack(1);
      // This one timestamp is used both for seekToFrame and as the EditRecord's first argument.
      long frameTime = System.currentTimeMillis();
      // Read before either branch calls setChecked, so the record gets the pre-click state.
      // Example: if the switch is checked, this is true, the unmute branch runs, and the record
      // stores before true and after false.
      boolean switchStateBefore = ((CheckImageView)listener.container.findViewById(R.id.ivVoiceSwitcher)).isChecked();
      if (((CheckImageView) listener.container.findViewById(R.id.ivVoiceSwitcher)).isChecked()) {
        // 不静音
        listener.container.coordinator.showToast(listener.container.coordinator.getString(R.string.clip_volume_all_no_mute));
          ((CheckImageView) listener.container.findViewById(R.id.ivVoiceSwitcher)).setChecked(false);
        for (MainTrackEntity track : mainTracks) {
          track.setMute(false);
          // Only tracks at volume 0 or below get their last volume back, along with the engine
          // calls below; a track above 0 keeps its volume and only loses the mute flag.
          if (track.getVolume() <= 0) {
            track.setVolume(track.getLastVolume());
                      listener.container.coordinator.engine.seekToTime(track.getLayerHandle());

                      listener.container.coordinator.engine.setSpeed(track.getLastVolume());

                      listener.container.coordinator.engine.seekTo(0L, true);
          }
        }

        listener.container.coordinator.engine.seekToFrame(frameTime, false);
      }
      else {
        // 静音
          ((CheckImageView)listener.container.findViewById(R.id.ivVoiceSwitcher)).setChecked(true);
        for (MainTrackEntity track : mainTracks) {
          track.setMute(true);
        }

          listener.container.coordinator.showToast(listener.container.coordinator.getString(R.string.clip_volume_all_mute));
          listener.container.coordinator.engine.seekToFrame(frameTime, true);
      }

      ((MainTrackContainer) listener.container.findViewById(R.id.mainTrackContainer)).invalidate();

      // 保存记录
      EditRecord record = new EditRecord(frameTime, listener.container.coordinator.getPlayheadTime());
      record.type = RecordType.MUTE;
      TrackSnapshot beforeData = new TrackSnapshot();
      beforeData.enabled = switchStateBefore;
      record.before = beforeData;
      TrackSnapshot afterData = new TrackSnapshot();
      // after is always the inverse of before, matching the flip done above.
      afterData.enabled = !switchStateBefore;
      record.after = afterData;
          listener.container.coordinator.engine.addRecord(record);
    }

    return null;
  }
}
