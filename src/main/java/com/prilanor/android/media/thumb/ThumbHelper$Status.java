/*
 * Four lifecycle states, in order: idle, preparing, prepared, released.
 */
package com.prilanor.android.media.thumb;

public enum ThumbHelper$Status {
    IDLE,
    PREPARING,
    PREPARED,
    RELEASED
}
