package com.prilanor.android.view.draglib;

/** The direction a drag view scrolls in. */
public enum Orientation {
    VERTICAL(1),
    HORIZONTAL(0);

    /** The drag_orientation attribute value: 0 horizontal, any other vertical. */
    public final int value;

    Orientation(int value) {
        this.value = value;
    }
}
