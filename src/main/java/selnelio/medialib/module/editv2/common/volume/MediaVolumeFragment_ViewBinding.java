/*
 * Wires the volume panel's confirm, volume, root and cancel views to click handlers on
 * MediaVolumeFragment, and every handler is built the same way. A ClickAction holds the work and a
 * ClickGuard wraps it; then onPreClick runs, then guard.execute(true), and onPostClick runs only
 * when that returns true. Three handlers add one condition that defers to
 * fragment.checkLightClick(guard), while the root handler passes none. The actions read and drive
 * the panel through the fragment's own fields (presenter, volume, lastVolume, trackData, index).
 */
package selnelio.medialib.module.editv2.common.volume;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.progressive.tickseek.TickSeekBar;

import selnelio.medialib.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

/**
 * Binds four click targets of the volume panel. Every handler runs its action through a guard
 * object and calls onPostClick only when guard.execute(true) returns true.
 */
public final class MediaVolumeFragment_ViewBinding implements Unbinder {
  @UiThread
  public MediaVolumeFragment_ViewBinding(final MediaVolumeFragment fragment, View source) {
    Utils.findRequiredView(source, R.id.ivConfirm, "method 'confirm'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // The slot starts empty because its condition captures guard, which only exists after the
        // next statement; it is filled before onPreClick and execute run.
        ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new ClickAction("confirm") {
          @Override
          public Object execute() {
            // Confirm applies nothing here and only asks the presenter to close.
            fragment.presenter.close();
            return null;
          }
        }, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return fragment.checkLightClick(guard);
          }
        };
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
          fragment.onPostClick(guard);
        }
      }
    });
    Utils.findRequiredView(source, R.id.ivVolume, "method 'clickVolume'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        // When volume is 0 the seek bar is set to getMax() times lastVolume, so lastVolume is read
        // as a share of the bar's range (a max of 100 and a lastVolume of 0.5 give 50). Any other
        // volume sets the bar to 0. The action moves only the bar and writes no fragment field
        // itself.
        final ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new ClickAction("clickVolume") {
          @Override
          public Object execute() {
            // Toggles between muted and the last volume
            ((TickSeekBar) fragment._$_findCachedViewById(R.id.seekBar)).setProgress((fragment.volume == 0 ? ((TickSeekBar) fragment._$_findCachedViewById(R.id.seekBar)).getMax() * fragment.lastVolume : 0));
            return null;
          }
        }, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return fragment.checkLightClick(guard);
          }
        };
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
          fragment.onPostClick(guard);
        }
      }
    });
    Utils.findRequiredView(source, R.id.clRoot, "method 'clickRoot'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // The empty condition array means a root click runs without the checkLightClick test.
        final ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, new ClickCondition[0], new ClickAction("clickRoot") {
          @Override
          public Object execute() {
            // The root only absorbs the click
            return null;
          }
        }, false);
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
          fragment.onPostClick(guard);
        }
      }
    });
    Utils.findRequiredView(source, R.id.ivCancel, "method 'cancel'").setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new ClickAction("cancel") {
          @Override
          public Object execute() {
            // When trackData is present, cancel hands it and index to the presenter before
            // closing. When trackData is null, cancel only closes, just as confirm does.
            if (fragment.trackData != null) {
              fragment.presenter.apply(fragment.trackData, fragment.index);
            }
            fragment.presenter.close();
            return null;
          }
        }, false);
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return fragment.checkLightClick(guard);
          }
        };
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
          fragment.onPostClick(guard);
        }
      }
    });
  }

  /**
   * The binding stores no fields, so unbind has nothing to clear, and the click listeners stay on
   * the views.
   */
  @Override
  public void unbind() {
  }
}
