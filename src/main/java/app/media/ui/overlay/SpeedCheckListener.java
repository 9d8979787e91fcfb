/*
 * Radio-group listener that turns the checked speed button into a speed type on the speed view and
 * reports that type to the view's speed listener.
 */
package app.media.ui.overlay;

import android.widget.RadioGroup;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.MediaSpeedView;

public final class SpeedCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final MediaSpeedView speedView;

    public SpeedCheckListener(MediaSpeedView speedView) {
        this.speedView = speedView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Saved before any branch, so speedView keeps the previous and the new type; an id
        // matching none of the five buttons still copies type into lastType but changes type and
        // notifies nothing.
        speedView.lastType = speedView.type;

        // speed types run from 0 (slowest) to 4 (fastest)
        if (R.id.speed_slower == checkedId) {
            speedView.type = 0;
            speedView.speedListener.onSpeedChanged(0);
        } else if (R.id.speed_slow == checkedId) {
            speedView.type = 1;
            speedView.speedListener.onSpeedChanged(1);
        } else if (R.id.speed_standard == checkedId) {
            speedView.type = 2;
            speedView.speedListener.onSpeedChanged(2);
        } else if (R.id.speed_fast == checkedId) {
            speedView.type = 3;
            speedView.speedListener.onSpeedChanged(3);
        } else if (R.id.speed_faster == checkedId) {
            speedView.type = 4;
            speedView.speedListener.onSpeedChanged(4);
        }
    }
}
