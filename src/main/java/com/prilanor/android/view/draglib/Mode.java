package com.prilanor.android.view.draglib;

/**
 * Which ends of a drag view can be pulled: none, both, pulled without refreshing (Never), the start
 * (top or left) or the end. value is the drag_mode attribute value.
 */
public enum Mode {
    Disable(0x0),
    Both(0x3),
    Never(0x4),
    Start(0x1),
    End(0x2);

    public final int value;

    Mode(int value) {
        this.value = value;
    }

    /** The mode of an attribute value (Start when none matches). */
    /** Whether this mode includes the given one (Both includes Start and End). */
    public boolean contains(Mode mode) {
        return (value & mode.value) != 0;
    }

    public static Mode getMode(int value) {
        for (Mode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return Start;
    }
}
