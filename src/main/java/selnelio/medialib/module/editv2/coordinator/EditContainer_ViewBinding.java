/*
 * Attaches click handlers for the cover, the mute switcher and two album buttons to an
 * EditContainer. Each handler wraps its work in a ClickAction and guards it with one condition
 * that calls container.isMotionFiltered(guard). It then calls guard.execute(true) once and
 * discards the result. The cover and mute handlers act only when the main track container holds at
 * least one track bar, and both first call EditCoordinatorKt.updateEditState. The mute handler
 * keeps the switcher's checked state, each track entity's mute flag and the edit engine in step.
 */
package selnelio.medialib.module.editv2.coordinator;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckImageView;

import selnelio.medialib.R;
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackBar;
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackContainer;
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity;

import editor.coordinator.ext.EditCoordinatorKt;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

/**
 * Binds the edit container's click targets. Unlike the volume panel, these handlers ignore the
 * result of guard.execute(true) and make no onPreClick or onPostClick calls.
 */
public final class EditContainer_ViewBinding implements Unbinder {
  @UiThread
  public EditContainer_ViewBinding(final EditContainer container, View source) {
    Utils.findRequiredView(source, R.id.ivCover, "method 'waitAddMenu'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // The slot is filled after the guard is built because the condition captures guard, and it
        // must be set before guard.execute runs.
        ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(container, v, "", new String[]{}, conditions, new ClickAction("waitAddMenu") {
          @Override
          public Object execute() {
            // With an empty track list the click does nothing: there is no state update and no
            // notifyTrackChanged.
            if (!((MainTrackContainer) container.findChildView(R.id.mainTrackContainer)).getMainTrackBarList().isEmpty()) {
              EditCoordinatorKt.updateEditState(container, false, false, 3, null);
              container.editCoordinator.uiCallback.notifyTrackChanged();
            }
            return null;
          }
        }, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            // Although the condition is named checkLightClick, it asks
            // container.isMotionFiltered(guard) rather than a light-click check.
            return container.isMotionFiltered(guard);
          }
        };
        guard.execute(true);
      }
    });
    Utils.findRequiredView(source, R.id.ivVoiceSwitcher, "method 'switchMainTrackMuteState'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(container, v, "", new String[]{}, conditions, new ClickAction("switchMainTrackMuteState") {
          @Override
          public Object execute() {
            // The track list is read again on each click, so tracks added or removed since the
            // last click are included.
            if (!((MainTrackContainer) container.findChildView(R.id.mainTrackContainer)).getMainTrackBarList().isEmpty()) {
              EditCoordinatorKt.updateEditState(container, false, false, 3, null);
              // A checked switcher stands for the muted state. This branch shows a toast, unchecks
              // the switcher and unmutes every track entity.
              if (((CheckImageView) container.findChildView(R.id.ivVoiceSwitcher)).isChecked()) {
                container.editCoordinator.showToast("已全部开启声音");
                ((CheckImageView) container.findChildView(R.id.ivVoiceSwitcher)).setChecked(false);
                for (MainTrackBar<MainTrackEntity> mainTrack : ((MainTrackContainer) container.findChildView(R.id.mainTrackContainer)).getMainTrackBarList()) {
                  mainTrack.data.setMute(false);
                  // Tracks left at zero volume get their last volume back
                  if (mainTrack.data.getVolume() <= 0) {
                    mainTrack.data.setVolume(mainTrack.data.getLastVolume());
                    // The engine addresses layers by id, so the track's layer handle goes through
                    // toLayerId before its volume and enabled state are set.
                    long layerId = container.editCoordinator.toLayerId(mainTrack.data.getLayerHandle());
                    // The data and the engine both receive getLastVolume, so a track left at
                    // volume 0 ends with its lastVolume in both. Tracks above 0 keep their volume,
                    // and their layers are not touched.
                    container.editCoordinator.editEngine.setLayerVolume(layerId, mainTrack.data.getLastVolume());
                    container.editCoordinator.editEngine.setLayerEnabled(layerId, true);
                  }
                }
                // The whole-track mute is cleared only after the loop has given each silent layer
                // its volume back.
                container.editCoordinator.editEngine.setMainTrackMute(false);
              } else {
                ((CheckImageView) container.findChildView(R.id.ivVoiceSwitcher)).setChecked(true);
                // The loop uses the raw MainTrackBar type, so data needs a cast. Muting sets only
                // each entity's flag; volumes and per-layer engine state stay as they are, and the
                // engine is then muted as a whole through setMainTrackMute(true).
                for (MainTrackBar mainTrack : ((MainTrackContainer) container.findChildView(R.id.mainTrackContainer)).getMainTrackBarList()) {
                  ((MainTrackEntity) mainTrack.data).setMute(true);
                }
                container.editCoordinator.showToast("已全部静音");
                container.editCoordinator.editEngine.setMainTrackMute(true);
              }
              // Both branches reach this refresh, and it runs after the engine's mute call.
              EditCoordinatorKt.refreshEditState(container, false, 1, null);
            }
            return null;
          }
        }, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return container.isMotionFiltered(guard);
          }
        };
        guard.execute(true);
      }
    });
    // ivInitState and ivAddSource get identical forwardAlbum handlers that differ only in the view
    // they are bound to.
    Utils.findRequiredView(source, R.id.ivInitState, "method 'forwardAlbum'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(container, v, "", new String[]{}, conditions, new ClickAction("forwardAlbum") {
          @Override
          public Object execute() {
            container.editCoordinator.uiCallback.openAlbum();
            return null;
          }
        }, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return container.isMotionFiltered(guard);
          }
        };
        guard.execute(true);
      }
    });
    Utils.findRequiredView(source, R.id.ivAddSource, "method 'forwardAlbum'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(container, v, "", new String[]{}, conditions, new ClickAction("forwardAlbum") {
          @Override
          public Object execute() {
            container.editCoordinator.uiCallback.openAlbum();
            return null;
          }
        }, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return container.isMotionFiltered(guard);
          }
        };
        guard.execute(true);
      }
    });
  }

  /**
   * The binding stores no fields, so unbind has nothing to release, and the listeners stay
   * attached to their views.
   */
  @Override
  public void unbind() {
  }
}
