/*
 * Log levels, which pick the base color of a logcat line.
 */
package com.prilanor.android.module.micchat.room.debug.entity

enum class LiveLogLevel {
    DEBUG,
    ERROR,
}
