/*
 * Three live modes, AUDIO, VIDEO and DEFAULT, with no data.
 */
package com.prilanor.android.common.constant

enum class LiveMode {
    AUDIO,
    VIDEO,
    DEFAULT
}
