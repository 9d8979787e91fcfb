package com.prilanor.android.view.draglib;

/** The direction a drag view scrolls in. */
public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
