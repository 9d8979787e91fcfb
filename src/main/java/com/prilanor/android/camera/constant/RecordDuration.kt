/*
 * Recording length limits in milliseconds, each with its display label.
 */
package com.prilanor.android.camera.constant

enum class RecordDuration(val duration: Int, val desc: String) {
    S15(1000 * 15, "15s"),
    S30(1000 * 30, "30s"),
    S60(1000 * 60, "60s")
}
