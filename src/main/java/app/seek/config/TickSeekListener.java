/*
 * Callbacks for the start and stop of TickSeekBar tracking, plus progress changes delivered as
 * TickProgressInfo.
 */
package app.seek.config;

import com.prilanor.android.progressive.tickseek.TickSeekBar;

public interface TickSeekListener {
    void onStartTrackingTouch(final TickSeekBar seekBarView);

    void onProgressChanged(final TickProgressInfo seekBarView);

    void onStopTrackingTouch(final TickSeekBar seekBarView);
}
