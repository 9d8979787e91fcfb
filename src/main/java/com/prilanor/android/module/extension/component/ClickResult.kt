/*
 * Enumerates exactly three click outcomes a caller can report: YES, CANCEL and OUTSIDE.
 */
package com.prilanor.android.module.extension.component

enum class ClickResult {
    YES,
    CANCEL,
    OUTSIDE
}
