/*
 * Lists three mutually exclusive results that a click can produce.
 */
package com.prilanor.android.module.extension

/**
 * 三选一
 */
enum class ClickResult {
    YES,
    CANCEL,
    OUTSIDE
}
