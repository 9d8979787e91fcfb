/*
 * Mutable record of a TickSeekBar progress change: the offset, the integer progress and a fromUser
 * flag.
 */
package app.seek.config;

import com.prilanor.android.progressive.tickseek.TickSeekBar;

public class TickProgressInfo {
    public TickProgressInfo(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public TickSeekBar seekBar;

    public float offset;

    public int progress;

    public boolean fromUser;
}
